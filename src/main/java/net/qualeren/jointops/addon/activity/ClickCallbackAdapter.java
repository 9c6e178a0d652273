/*
 * Adapts a View.OnClickListener to the Task interface. Running the task calls the listener's
 * onClick with a null View, so the listener must not read its argument.
 */
package net.qualeren.jointops.addon.activity;

import android.view.View;

import qualeren.jointops.addon.ui.Task;

class ClickCallbackAdapter implements Task
{
	
	final ConfirmVirtualEntityExchangeActivity activity;
	final View.OnClickListener clickListener;
	
	ClickCallbackAdapter(
			ConfirmVirtualEntityExchangeActivity activity,
			View.OnClickListener listener)
	{
		this.activity=activity;
		this.clickListener=listener;
	}
	
	@Override
	public void run()
	{
		clickListener.onClick(null);
	}
	
}
