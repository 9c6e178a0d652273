/*
 * Handles account login: login sends credentials over the shared HTTP client and
 * LoginResponseHandler handles the reply, saveLogin keeps the credentials and a timestamp in
 * package-named preferences, and autoLogin reads them back to log in again within a week.
 * fetchNumData requests extra user data for an id through UserExtraInfoHandler.
 */
package net.qualeren.jointops.addon.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.RequestParams;
import qualeren.jointops.addon.data.DeviceInfo;
import qualeren.jointops.addon.stats.ExchangeTracker;

public class LoginUtil {

	String tag;

	public LoginUtil() {
		super();
		this.tag = "LoginUtil";
	}

	final void checkPhoneBound() {
		AccountManager.checkBind(new
		        BidBindCallback(this));
	}

	/**
	 * Mode 0 is private; commit writes synchronously, and the flag and timestamp are what
	 * autoLogin checks.
	 */
	public void saveLogin(Context context, String account, String password) {
		context.getSharedPreferences(context.getPackageName(), 0).edit()
		.putString("login_account", account)
		.putString("login_password", password)
		.putBoolean("is_logined_last_time", true)
		.putLong("last_login_time", System.currentTimeMillis()).commit();
	}

	public void login(Context context, String account, String password, final LoginStatusCallback callback) {
		// The empty-field check runs only when a callback is given, so with a null callback empty
		// credentials still go to the server; a null account or password also passes, since
		// "".equals(null) is false.
		if (callback != null) {
			if ("".equals(account) || "".equals(password)) {
				callback.onStatus(27);
				return;
			}
		}
		RequestParams params = new RequestParams();
		params.put("user", account);
		params.put("password", password);
		HttpHelper.get(
		"http://m.gameportal.example/login.php?action=login&comouterTime=1&keeplogin=1",
		params,
		new LoginResponseHandler(this, context, account,
				password, callback
		));
	}

	@SuppressWarnings("deprecation")
	public void fetchNumData(Context context, String uid, final LoginStatusCallback callback) {
		String url = "http://www.gameportal.example/mobile/apps/home_action-numdata_bid-"
				+ uid + "_appver-a" + DeviceInfo.getAppVersion(context) + ".html";
		HttpHelper.post(url, null, new UserExtraInfoHandler(
				this, callback
		));
	}

	public void autoLogin(Context context, boolean v, final LoginStatusCallback callback) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), 0);
		boolean wasLoggedIn = prefs.getBoolean("is_logined_last_time", false);
		long lastLogin = prefs.getLong("last_login_time", 0L);
		// 604800000 ms is 7 × 24 × 3600 × 1000. With no saved time, lastLogin is 0, the difference
		// is huge and the check fails.
		boolean withinOneWeek =
				System.currentTimeMillis() - lastLogin < 604800000L;
		if (withinOneWeek && wasLoggedIn) {
			String account = prefs.getString("login_account", "");
			String password = prefs.getString("login_password", "");
			if (!"".equals(account) && !"".equals(password)) {
				this.login(context, account, password, callback);
			} else if (callback != null) {
				callback.onStatus(-3);
			}
		} else {
			if (callback != null) {
				callback.onStatus(-3);
			}
			// Tracking is reset only when the saved session is stale or absent, not when the
			// stored credentials are merely empty.
			ExchangeTracker.resetTracking(context, null);
		}
	}
}
