package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.ui.Task;

class ActivityRefreshCallback implements Task
{

	final ConfirmVirtualEntityExchangeActivity activity;

	ActivityRefreshCallback(
			ConfirmVirtualEntityExchangeActivity activity
			)
	{
		this.activity=activity;
	}
	
	@Override
	public void run() 
	{
		activity.submitExchange();
	}
	
}
