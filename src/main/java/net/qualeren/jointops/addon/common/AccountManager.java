/*
 * Static helpers for account binding and bind checks. Each builds a URL or a RequestParams set and
 * hands it to the RequestManager singleton, with a callback adapter that reports to a
 * ResultListener. Requests that need identity add the app id from ProxyApi, or in updateUserInfo a
 * cookie-derived token and the user id from AppConfig.userInfo. dispatchBindResult turns a
 * transport status and a JSON body into listener codes. Six of the ten public methods log and
 * return when the listener is null or blank input is given; the other four pass the listener on
 * unchecked.
 */
package net.qualeren.jointops.addon.common;

import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qualeren.jointops.addon.pay.ProxyApi;
import com.loopj.android.http.RequestParams;
import qualeren.jointops.addon.util.HashUtils;

import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

/**
 * 账号绑定类
 */
public class AccountManager
{

	// token derived from session cookie values and a shared salt
	private static String createAuthToken ()
	{
		// getCookieValue gives null for a missing cookie, and concatenation turns that null into
		// the text "null", so a token is always produced. The trailing + "" converts the hash
		// result to a String.
		return HashUtils.hash((getCookieValue("") + getCookieValue("") + getCookieValue("") + "<TOKEN_SALT>").getBytes()) + "";
	}

	/**
	 * Scans the cookies HttpHelper holds and returns the value of the first one whose name
	 * matches. It returns null when the list is null or empty or when no cookie matches.
	 */
	private static String getCookieValue (String name)
	{
		List list = HttpHelper.getCookies();
		if (list != null && list.size() > 0)
		{
			Iterator iterator = list.iterator();
			while (iterator.hasNext())
			{
				Cookie cookie = (Cookie) iterator.next();
				if (name.equals(cookie.getName()))
					return cookie.getValue();
			}
		}
		return null;
	}

	/**
	 * 验证验证码并绑定帐号
	 * @param mobile
	 * @param authCode
	 * @param resultListener
	 */
	public static void verifyAuthCode (
			final String mobile, String authCode,
			final ResultListener resultListener)
	{
		// {"fill_code":"smsCode","mobile":"phoneNum"}
		Map<String, Object> rmap = new HashMap<String, Object>();
		rmap.put("fill_code", authCode);
		rmap.put("mobile", mobile);
		JSONObject jsonObject = new JSONObject(rmap);
		String url = "http://www.portal.example/apps/codeAuth.php?data=";
		// URLEncoder.encode without a charset uses the platform default. The whole JSON object
		// becomes the single data query parameter.
		url += URLEncoder.encode(jsonObject.toString());
		RequestManager.getInstance().request(url, new PlainCodeCallback(resultListener));
	}

	public static void rebindBid (String bid, ResultListener resultListener)
	{
		// A blank bid and a null listener both abort with the same log line, and no callback is
		// made.
		if (TextUtils.isEmpty(bid) || resultListener == null)
		{
			Log.e("AccountManager", "new bid is null !");
			return;
		}
		String baseUrl = "";
		RequestParams params = new RequestParams();
		params.put("action", "rebind");
		params.put("appId", ProxyApi.getAppId());
		params.put("", bid);
		RequestManager.getInstance().requestWithParams(baseUrl, params, new ResultRelay(resultListener));
	}

	public static void bindAccount (ResultListener listener)
	{
		if (listener == null)
		{
			Log.e("AccountManager", "accountCallBack is null !");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("action", "bind");
		params.put("appId", ProxyApi.getAppId());
		RequestManager.getInstance().requestWithParams("", params, new ResultForwarder(listener));
	}

	public static void updateUserInfo (
			String phoneNum, String authCode,
			ResultListener callback)
	{
		if (callback == null)
		{
			Log.e("AccountManager", "accountCallBack can not be null !");
			return;
		}

		RequestParams params = new RequestParams();
		String hostApi = "http://www.portal.example/app/www/apps/updateUserInfo.php";
		params.put("action", "updateInfo");
		params.put("sub", "saveCountInfo");
		params.put("mobile", phoneNum);
		// AppConfig.userInfo must already be set, as LoginResponseHandler does on login code 0, or
		// this line throws.
		params.put("", AppConfig.userInfo.userId);
		params.put("auth_code", authCode);
		// The token is computed from whatever cookies HttpHelper holds at the time of this call.
		params.put("atoken", createAuthToken());
		RequestManager.getInstance().requestWithParams(hostApi, params, new MessageCallback(callback));
	}

	public static void checkMobileBound (String phoneNum,
			final ResultListener callback)
	{
		if (callback == null)
		{
			Log.e("AccountManager", "accountCallBack is null !");
			return;
		}
		String hostApi = "http://m.portal.example/play/apps/user.php?action=checkBind&mobile="
				+ URLEncoder.encode(phoneNum);
		RequestManager.getInstance().request(hostApi, new DataParseCallback(callback));
	}

	public static void checkBind (final ResultListener callback)
	{
		String hostApi = "http://m.portal.example/play/apps/user.php?action=checkBind";
		RequestManager.getInstance().request(hostApi, new NullSafeCodeCallback(callback));
	}

	/**
	 * Status 1 parses the body. JSON code 11, 0 or -1 is forwarded as is, and 0 also passes the
	 * "data" field as a string. Any other JSON code gives no callback, and a parse error or
	 * missing code gives -3. Status -1 gives -2, and any other status is ignored. For example,
	 * status 1 with {"code":0,"data":"x"} calls onResult(0, "x").
	 */
	static void dispatchBindResult (
			final ResultListener listener, int status, String response)
	{
		if (status == 1)
		{
			try
			{
				JSONObject json = new JSONObject(response);
				int code = json.getInt("code");
				switch (code)
				{
				case 11:
					listener.onResult(11, null);
					break;
				case 0:
					listener.onResult(0, json.optString("data"));
					break;
				case -1:
					listener.onResult(-1, null);
					break;
				}
			} catch (Exception e)
			{
				listener.onResult(-3, null);
			}
		}
		else if (status == -1)
		{
			Log.e("AccountManager", "network exception !");
			listener.onResult(-2, null);
		}

	}

	public static void requestWithAppId (
			String baseUrl, String requestUrl,
			final ResultListener resultCallback)
	{
		// This appends "&appId=..." to requestUrl, so requestUrl must already carry a query
		// string.
		requestUrl = "" + requestUrl + "&appId=" + ProxyApi.getAppId();
		RequestManager.getInstance().request(requestUrl, new CodeParseCallback(resultCallback));
	}

	public static void requestBindPage (
			String baseUrl, final ResultListener resultCallback)
	{

		RequestManager requestManager = RequestManager.getInstance();
		// The fixed from and temp parameters are appended with "&", so baseUrl must already
		// contain a "?" query.
		String requestUrl = baseUrl + "&from=zhw&temp=bind";
		requestManager.request(requestUrl, new VerifyCodeCallback(resultCallback));
	}

	public static void checkEmailBound (String email,
			final ResultListener callback)
	{
		if (callback == null)
		{
			Log.e("AccountManager", "accountCallBack is null !");
			return;
		}
		String hostApi = "http://m.portal.example/play/apps/user.php?action=checkBind&email="
				+ URLEncoder.encode(email);
		RequestManager.getInstance().request(hostApi, new DataExtractCallback(callback));
	}

	public static void checkBidBound (String bid, final ResultListener callback)
	{
		if (callback == null)
		{
			Log.e("AccountManager", "accountCallBack is null !");
			return;
		}
		String hostApi = "http://m.portal.example/play/apps/user.php?action=checkBind&bid="
				+ bid;
		RequestManager.getInstance().request(hostApi, new CodeOnlyCallback(callback));
	}

}
