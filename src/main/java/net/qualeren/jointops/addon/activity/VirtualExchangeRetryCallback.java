/*
 * Task that calls submitExchange on its ConfirmVirtualEntityExchangeActivity each time it runs,
 * repeating the submission.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.ui.Task;

class VirtualExchangeRetryCallback implements Task
{

	final ConfirmVirtualEntityExchangeActivity activity;

	VirtualExchangeRetryCallback(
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
