/*
 * Click listener that finishes the activity stored in the given ExchangeResultHandler whenever its
 * view is clicked, closing the screen.
 */
package net.qualeren.jointops.addon.activity;

import android.view.View;

class ExchangeSuccessCloseListener implements View.OnClickListener
{
	
	final ExchangeResultHandler handler;
	
    ExchangeSuccessCloseListener(ExchangeResultHandler handler)
    {
    	this.handler=handler;
    }
    
	@Override
	public void onClick(View v)
	{
		handler.activity.finish();		
	}
	
};
