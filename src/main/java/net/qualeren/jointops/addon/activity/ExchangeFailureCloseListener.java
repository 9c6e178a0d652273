/*
 * Click listener that finishes the activity held by the given ExchangeResultHandler, closing that
 * screen whenever the view is tapped.
 */
package net.qualeren.jointops.addon.activity;

import android.view.View;

class ExchangeFailureCloseListener implements View.OnClickListener
{
	final ExchangeResultHandler handler;
	
    ExchangeFailureCloseListener(ExchangeResultHandler handler)
    {
    	this.handler=handler;
    }
    
	@Override
	public void onClick(View v) 
	{
		handler.activity.finish();
	}
	
};
