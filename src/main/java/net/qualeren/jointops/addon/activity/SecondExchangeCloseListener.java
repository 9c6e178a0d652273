package net.qualeren.jointops.addon.activity;

import android.view.View;

class SecondExchangeCloseListener implements View.OnClickListener
{
	
	final ExchangeResultHandler handler;
	
    SecondExchangeCloseListener(ExchangeResultHandler handler)
    {
    	this.handler=handler;
    }
    
	@Override
	public void onClick(View v)
	{
		handler.activity.finish();		
	}
	
};
