package net.qualeren.jointops.addon.activity;

import android.view.View;

class ThirdExchangeCloseListener implements View.OnClickListener
{
	final ExchangeResultHandler handler;
	
    ThirdExchangeCloseListener(ExchangeResultHandler handler)
    {
    	this.handler=handler;
    }
    
	@Override
	public void onClick(View v) 
	{
		handler.activity.finish();
	}
	
};
