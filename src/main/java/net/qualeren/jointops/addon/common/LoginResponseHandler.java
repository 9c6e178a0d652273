/*
 * Handles the HTTP reply to a login request. On JSON code 0 it replaces AppConfig.userInfo from
 * the "user" object, records the login and an event, stores the credentials, starts fetchNumData,
 * marks the app logged in, saves the login, reports status 1 and then starts the phone-bound
 * check. Every nonzero code reports -1 and toasts the server's msg, or a default wrong-credentials
 * message when msg is missing. An empty body or malformed JSON reports -1, and a transport failure
 * reports -4 with a toast.
 */
package net.qualeren.jointops.addon.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import com.loopj.android.http.AsyncHttpResponseHandler;
import qualeren.jointops.addon.stats.ExchangeTracker;
import qualeren.jointops.addon.data.SecureFileStore;

import net.qualeren.jointops.addon.entity.UserInfo;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends AsyncHttpResponseHandler
{
	
	final LoginUtil loginUtil;
	final Context context;
	final String username;
	final String password;
	final LoginStatusCallback statusCallback;
	
	LoginResponseHandler(
			LoginUtil loginUtil,
			Context context,
			String username, 
			String password, 
			LoginStatusCallback statusCallback
		)
	{
		super();
		this.loginUtil=loginUtil;
		this.context = context;
		this.username=username;
		this.password=password;
		this.statusCallback = statusCallback;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response)
	{
		super.onSuccess(statusCode, headers, response);
		
		if (TextUtils.isEmpty(response))
		{
			if (statusCallback != null)
				statusCallback.onStatus(-1);
			return;
		}
		try
		{
			JSONObject reader = new JSONObject(response);
			{
				// isNull is true for both an absent key and a JSON null, so either case becomes -1
				// and takes the error branch.
				int code = reader.isNull("code") ? -1 : reader.getInt("code");
				if (code == 0)
				{
					// This must be assigned first, because the tracker and fetchNumData calls
					// below read AppConfig.userInfo.userId.
					AppConfig.userInfo = new UserInfo(reader.getJSONObject("user"));
					ExchangeTracker.recordLogin(context, AppConfig.userInfo.userId);
					Map<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("", 1);
					hashMap.put("", "1.0.0.24");
					ExchangeTracker.recordEventWithParams("", hashMap);
					SecureFileStore.saveEncoded(
							username, password);
					loginUtil.fetchNumData(context,
							AppConfig.userInfo.userId, statusCallback);
					AppConfig.setLoggedIn(true);
					loginUtil.saveLogin(context, username, password);
					if (statusCallback != null)
						statusCallback.onStatus(1);
					loginUtil.checkPhoneBound();
				} else if (code == 25)
				{
					if (statusCallback != null)
						statusCallback.onStatus(-1);
					String msg = null;
					try
					{
						msg = reader.getString("msg");
					} catch (Exception e)
					{
						msg = "用户名或密码不正确";
					}
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				} else
				{
					if (statusCallback != null)
						statusCallback.onStatus(-1);
					String msg = null;
					try
					{
						msg = reader.getString("msg");
					} catch (Exception e)
					{
						msg = "用户名或密码不正确";
					}
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}

			}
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
		Toast.makeText(context, 
				"", 
				Toast.LENGTH_SHORT).show();
	}
	
}
