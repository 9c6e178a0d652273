/*
 * Static entry points for registration over RequestManager. register sends the account, the
 * password and a random seven-digit nickname. checkEmail validates the account locally and asks
 * whether it is in use; its handler may chain on to sendCode. checkPhoneAndSendCode runs
 * checkEmail in check-only mode, and on success sendSignupCode requests an SMS code for the
 * number. Each reply goes to a dedicated handler that reports to the caller's callback.
 */
package net.qualeren.jointops.addon.common;

import android.content.Context;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.Random;

import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册帐号类
 */
public class RegisterManager
{

	/**
	 * 注册
	 * 
	 * @param context
	 * @param account
	 *            用户名
	 * @param password
	 * @param listener
	 *            注册监听
	 */
	@SuppressWarnings("deprecation")
	public static void register (
			Context context, String account, String password,
			UserDataCallback listener)
	{
		Random random = new Random();
		// nextInt(1000000) gives 0..999999, and adding 1000000 before the string concatenation
		// gives 1000000..1999999, always seven digits. For example, 42 becomes "1000042".
		String nickname = random.nextInt(1000000) + 1000000 + "";
		StringBuffer url = new StringBuffer("http://m.portal.example/mobile/apps/apps.php?module=register&func=register");
		// Values are encoded with the platform default charset. A null account or password makes
		// encode throw.
		url.append("&account=").append(URLEncoder.encode(account));
		url.append("&nickname=").append(URLEncoder.encode(nickname));
		url.append("&password=").append(URLEncoder.encode(password));
		url.append("&gender=").append(URLEncoder.encode("1"));
		RequestManager.getInstance().request(url.toString(), new RegisterResponseHandler(account, password, context, listener));
	}

	/**
	 * 验证邮箱是否被使用、发送注册验证码接口（该接口支持手机号验证和发送验证码）
	 * 
	 * @param context
	 * @param account
	 * @param authCode
	 * @param checkOnly
	 * @param callback
	 */
	@SuppressWarnings("deprecation")
	public static void checkEmail (
			final Context context, final String account,
			final String authCode, boolean checkOnly,
			final EmailCheckCallback callback)
	{
		// An invalid account reports -1 with no request and no toast.
		if (!AccountUtils.isValidAccount(account))
		{
			if (callback != null)
				callback.onStatus(-1);
			return;
		}
		try
		{
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("email", account);

			StringBuffer buffer = new StringBuffer("http://www.portal.example/bus/urs/usercheck.php?");
			buffer.append("&metadata=");
			// The account is wrapped as {"email": account}, URL-encoded, and sent as the metadata
			// parameter.
			buffer.append(URLEncoder.encode(jsonObject.toString()));
			RequestManager.getInstance().request(buffer.toString(), new EmailCheckResponseHandler(callback, checkOnly, account, authCode, context));
		} catch (JSONException e)
		{
			Toast.makeText(context,
					"",
					Toast.LENGTH_SHORT).show();
			if (callback != null)
				callback.onStatus(-1);
			e.printStackTrace();
		}
	}

	/**
	 * @param codeUrl
	 * @param callback
	 */
	public static void sendCode (
			Context context, String codeUrl, final EmailCheckCallback callback)
	{
		Logger.log("RegisterManager", "codeURL:" + codeUrl);
		RequestManager.getInstance().request(codeUrl, new CodeUrlResponseHandler(callback, context));
	}

	/**
	 * 发送验证码
	 * 
	 * @param phoneNum
	 *            手机号码
	 * @param callback
	 *            回调函数
	 */
	public static void checkPhoneAndSendCode (
			final Context context, final String phoneNum,
			final StatusCallback callback)
	{

		// An invalid number shows only a toast, and the callback is never invoked.
		if (AccountUtils.isValidAccount(phoneNum))
		{
			// authCode is null and checkOnly is true, so the handler reports 0 instead of chaining
			// to sendCode.
			checkEmail(context, phoneNum, null, true, new EmailCheckThenSendCodeCallback(context, phoneNum, callback));
		} else
		{
			Toast.makeText(context,
					"请输入正确的手机号码",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * @param context
	 *            环境
	 * @param phoneNum
	 *            手机号码
	 * @param callback
	 *            监听程序
	 */
	public static void sendSignupCode (
			final Context context, final String phoneNum,
			final StatusCallback callback)
	{
		StringBuffer url = null;
		url = new StringBuffer("http://m.portal.example/app/www/apps/ums.php?mobile=");
		// The number is appended without URL encoding. Through checkPhoneAndSendCode it has
		// already passed isValidAccount.
		url.append(phoneNum);
		url.append("&temp=signup");
		RequestManager.getInstance().request(url.toString(), new SignupCodeResponseHandler(callback, context));

	}
}
