/*
 * Click listener that finishes the ExchangeResultHandler's activity on any tap, so the screen
 * closes without returning anything else.
 */
package net.qualeren.jointops.addon.activity;

import android.view.View;

class ExchangeMessageCloseListener implements View.OnClickListener
{
	
	final ExchangeResultHandler handler;
	
    ExchangeMessageCloseListener(ExchangeResultHandler handler)
    {
    	this.handler=handler;
    }
    
	@Override
	public void onClick(View v)
	{
		handler.activity.finish();		
	}
	
};
