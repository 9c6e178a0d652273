/*
 * Handles the reply to the extra user-info request. Code 0 stores a new UserExtraInfo in AppConfig
 * and reports 2, and any other code reports -1. The logged-in flag is set whenever the JSON
 * parses, whatever the code. A parse failure reports -1 without setting it, and a transport
 * failure reports -4.
 */
package net.qualeren.jointops.addon.common;

import com.loopj.android.http.AsyncHttpResponseHandler;

import net.qualeren.jointops.addon.entity.UserExtraInfo;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserExtraInfoHandler extends AsyncHttpResponseHandler
{
	
	final LoginUtil loginUtil;
	final LoginStatusCallback statusCallback;
	
	UserExtraInfoHandler(
			LoginUtil loginUtil,
			LoginStatusCallback statusCallback
		)
	{
		super();
		this.loginUtil=loginUtil;
		this.statusCallback = statusCallback;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response)
	{
		super.onSuccess(statusCode, headers, response);
		try
		{
			JSONObject reader = new JSONObject(response);

			// optInt returns 0 when code is missing or not numeric, so such a reply is treated as
			// success.
			int code = reader.optInt("code");
			if (code == 0)
			{
				AppConfig.userExtraInfo = new UserExtraInfo(reader
						.optJSONObject("data"));
				if (statusCallback != null)
					statusCallback.onStatus(2);
			} else
			{
				if (statusCallback != null)
					statusCallback.onStatus(-1);
			}
			AppConfig.setLoggedIn(true);

		} catch (JSONException e)
		{
			e.printStackTrace();
			if (statusCallback != null)
				statusCallback.onStatus(-1);
		}
	}
	
	@Override
	public void onFailure(Throwable error, String content)
	{
		super.onFailure(error, content);
		if (statusCallback != null)
			statusCallback.onStatus(-4);
	}
	
}
