/*
 * Handles the reply to the signup SMS-code request. JSON code 0 reports 0 and toasts a sent
 * confirmation, and any other code toasts the server's msg and reports -1. A parse error or
 * transport status -1 reports -1 with a toast, and other statuses do nothing. The callback must be
 * non-null, because every call to it is unguarded.
 */
package net.qualeren.jointops.addon.common;

import android.content.Context;
import android.widget.Toast;

import qualeren.jointops.addon.data.Logger;

import org.json.JSONObject;

final class SignupCodeResponseHandler implements ResponseCallback
{
	
	final StatusCallback callback;
	final Context context;
	
	SignupCodeResponseHandler(StatusCallback callback, Context context)
	{
		this.callback=callback;
		this.context=context;
	}
	
	@Override
	public void onResult(int resultCode, String responseString)
	{
		if (resultCode == 1)
		{
			Logger.log("RegisterManager", "phoneCheck:"
					+ responseString);
			try
			{
				JSONObject jsonObject = new JSONObject(
						responseString);
				int code = jsonObject.getInt("code");
				if (code == 0)
				{
					callback.onStatus(0);
					Toast.makeText(context, "验证码发送成功",
							Toast.LENGTH_SHORT).show();
				} else
				{
					// If msg is absent, getString throws before the -1 on this branch is reached,
					// and the catch reports -1 instead.
					String msg = jsonObject.getString("msg");
					Toast.makeText(context, msg,
							Toast.LENGTH_SHORT).show();
					callback.onStatus(-1);
				}
			} catch (Exception e)
			{
				callback.onStatus(-1);
				Toast.makeText(context,
						"",
						Toast.LENGTH_SHORT).show();
			}
		} else if (resultCode == -1)
		{
			callback.onStatus(-1);
			Toast.makeText(context,
					"",
					Toast.LENGTH_SHORT).show();
		}
		
	}
	
}
