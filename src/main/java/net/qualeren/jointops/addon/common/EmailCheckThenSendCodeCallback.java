/*
 * Continues checkPhoneAndSendCode after the account check. Status 0 sends the signup code, -2 is
 * passed on, and any other status becomes -1. The StatusCallback is called without a null check.
 */
package net.qualeren.jointops.addon.common;

import android.content.Context;

final class EmailCheckThenSendCodeCallback implements EmailCheckCallback
{
	
	final Context context;
	final String account;
	final StatusCallback callback;
	
	EmailCheckThenSendCodeCallback(
			Context context,
			String account,
			StatusCallback callback
		)
	{
		this.context=context;
		this.account=account;
		this.callback=callback;
	}
	
	@Override
	public void onStatus(int status)
	{
		if (status == 0)
		{
			RegisterManager.sendSignupCode(context, account, callback);
		} else if (status == -2)
		{
			callback.onStatus(-2);
		} else
		{
			callback.onStatus(-1);
		}
		
	}
	
}
