/*
 * Records whether the bid has a bound phone in AppConfig.userInfo: result 0 sets phoneBound true,
 * -1 sets it false, and any other code leaves it unchanged before logging it.
 */
package net.qualeren.jointops.addon.common;

import qualeren.jointops.addon.data.Logger;

class BidBindCallback implements ResultListener
{

	final LoginUtil owner;

	BidBindCallback(LoginUtil owner){
		this.owner=owner;
	}
	
	@Override
	public void onResult(int code, String result) 
	{
		
		switch (code){
			case -1:
				AppConfig.userInfo.phoneBound = false;
				break;
			
			case 0:
				AppConfig.userInfo.phoneBound = true;
				break;				
		}
		
		Logger.log(owner.tag, "isBidBindPhone:"+AppConfig.userInfo.phoneBound);
		
	}
	
}
