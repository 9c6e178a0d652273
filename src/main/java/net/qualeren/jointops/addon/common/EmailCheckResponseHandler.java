/*
 * Interprets the account-check reply requested by RegisterManager.checkEmail. Code 6002, or a
 * non-empty value under the key the reply names, reports -2. Otherwise, with checkOnly set it
 * reports 0; without it, it sends the register-index request with the account and auth code
 * through RegisterManager.sendCode, whose handler reports to the same callback. A parse error or
 * transport status -1 reports -1 with a toast.
 */
package net.qualeren.jointops.addon.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.net.URLEncoder;

import org.json.JSONObject;

final class EmailCheckResponseHandler implements ResponseCallback
{
	
	final EmailCheckCallback callback;
	final boolean checkOnly;
	final String account;
	final String authCode;
	final Context context;
	
	EmailCheckResponseHandler(
			EmailCheckCallback callback,
			boolean checkOnly,
			String account,
			String authCode,
			Context context
			)
	{
		this.callback=callback;
		this.checkOnly =checkOnly;
		this.account=account;
		this.authCode=authCode;
		this.context=context;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onResult(int resultCode, String responseString) 
	{
		if (resultCode == 1)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(
						responseString);
				String responseJson = jsonObject
						.optString("");
				StringBuffer url = null;
				if ("6002".equals(jsonObject.optString("code")))
				{
					if (callback != null)
						callback.onStatus(-2);
				} else if (!"null".equals(responseJson)
						&& !TextUtils.isEmpty(jsonObject.getString(responseJson)))
				{
					if (callback != null)
						callback.onStatus(-2);
				} else
				{
					if (!checkOnly)
					{
						url = new StringBuffer("http://m.portal.example/mobile/apps/apps.php?module=register&func=index");
						url.append("&account=").append(URLEncoder.encode(account));
						// This branch runs only without checkOnly. checkPhoneAndSendCode passes a
						// null authCode together with checkOnly true, so that path never reaches
						// this encode.
						url.append("&authCode=").append(URLEncoder.encode(authCode));
						RegisterManager.sendCode(context, url.toString(), callback);
					} else
					{
						if (callback != null)
						{
							callback.onStatus(0);
							return;
						}
					}

				}
			} catch (Exception e)
			{
				if (callback != null)
					callback.onStatus(-1);
				Toast.makeText(context,
						"",
						Toast.LENGTH_SHORT).show();
			}
		} else if (resultCode == -1)
		{
			if (callback != null)
				callback.onStatus(-1);
			Toast.makeText(context,
					"请检查网络后重试",
					Toast.LENGTH_SHORT).show();
		}
		
	}
	
}
