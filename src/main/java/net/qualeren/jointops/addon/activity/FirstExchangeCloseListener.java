package net.qualeren.jointops.addon.activity;

import android.view.View;

class FirstExchangeCloseListener implements View.OnClickListener
{
	
	final ExchangeResultHandler handler;
	
    FirstExchangeCloseListener(ExchangeResultHandler handler)
    {
    	this.handler=handler;
    }
    
	@Override
	public void onClick(View v)
	{
		handler.activity.finish();		
	}
	
};
