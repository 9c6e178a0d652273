/*
 * Holds the add-on's process-wide state and drives payment. init must run first: it stores the
 * contexts, registers lifecycle callbacks, applies a theme, and reads appid, game activity name
 * and data key from the extras, and the public entry points check its initialized flag. App id,
 * game activity and data key come from the init values first and fall back to manifest meta-data.
 * Channel and config version are read lazily from an assets ini file and cached in static fields.
 * payWithLoginCheck logs in if needed, then continuePay may require phone binding before
 * startPayActivity hands off to the pay activity.
 */
package qualeren.jointops.addon.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import qualeren.jointops.addon.data.UserTaskManager;
import qualeren.jointops.addon.session.Session;
import qualeren.jointops.addon.session.LoginManager;
import qualeren.jointops.addon.stats.ExchangeTracker;
import qualeren.jointops.addon.cache.MissionStateStore;
import qualeren.jointops.addon.lifecycle.AppLifecycleHandler;
import qualeren.jointops.addon.login.LoginDialogManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.activity.LoadingDialogActivity;
import net.qualeren.jointops.addon.activity.PayActivity;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.LoginUtil;
import net.qualeren.jointops.addon.StyleableIds;

public class ProxyApi {

	private static boolean legacyFlag = false;
	public static boolean initialized = false;
	/**
	 * Set only when init receives an Activity; otherwise it keeps whatever value it had.
	 */
	public static Activity currentActivity;
	private static Application application;

	/**
	 * Package context from init, used for package-manager lookups, preferences, themes and toasts.
	 * It is null until init runs.
	 */
	static Context appContext;
	private static String appId = null;
	private static String channel = null;
	private static String customChannel;
	private static String gameActivityName = null;
	private static String dataKey = null;
	private static String logTag = "ProxyAPI";

	private static boolean updateAvailable = false;

	/**
	 * -1 means the config file has not been read yet; getConfigVersion replaces it with the parsed
	 * value or 0.
	 */
	private static int configVersion = -1;

	@SuppressLint("NewApi")
	public static void init(Context context, Context packageContext, Bundle extras) {

		// An Activity supplies both the current activity and its application. An Application sets
		// only application. Any other context leaves both fields unchanged.
		if (context instanceof Activity) {
			currentActivity = (Activity) context;
			application = ((Activity) context).getApplication();
		} else  if (context instanceof Application){
			application = (Application) context;
		}
		// Reassigned on every call, even after initialization.
		appContext = packageContext;
		Log.i(logTag, "inited:" + initialized);

		// Everything below runs once; repeat calls only refresh the context fields above.
		if (!initialized) {
			try {
				Log.i(logTag, "reg Callback !");
				// A failure to register is only printed, so the rest of init still runs.
				ProxyApi.getApplication().registerActivityLifecycleCallbacks(new AppLifecycleHandler());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// applyTheme and getConfigVersion use appContext and application, so they must follow
			// the assignments above.
			applyTheme();
			Session.initialize();

			// Also caches configVersion, which continuePay reads later.
			Log.i(logTag, "SDK version:" + getConfigVersion());

			// extras must be non-null. Missing keys leave the fields null, and the getters then
			// fall back to manifest meta-data.
			appId = extras.getString("appid");
			gameActivityName = extras.getString("game_activity_name");
			dataKey = extras.getString("data_key");
			
			initialized = true;
			
			ExchangeTracker.register(packageContext);
			// getAppIdString falls back to the manifest app_id when the extras had no appid.
			UserTaskManager.getInstance().fetchAppDetail(packageContext, getAppIdString(), null);
			MissionStateStore.getInstance(packageContext).updateLastLaunch();
			MissionStateStore.getInstance(packageContext).setGameStatus(1);
			UserTaskManager.getInstance().recordAppStart(packageContext);

			// Only an Application start shows the loading dialog, opened through the container
			// activity.
			if (context instanceof Application) {
				startLoadingActivity();
			}

		}

	}

	public static void pay(Context activity, LoginCallback loginCallback,
			Bundle extras) {

		boolean init = initialized;
		String appid = init ? getAppId() : appId;
		// Once initialised, the appId from init extras, else the manifest's. When both checks
		// fail, the missing-appId message wins.
		if (!init || TextUtils.isEmpty(appid)) {
			// result_type 1 tags this as a pay response; result_code 1 accompanies each not-ready
			// message in this package.
			Bundle bundle = new Bundle();
			bundle.putInt("result_type", 1);
			bundle.putInt("result_code", 1);
			if(TextUtils.isEmpty(appid)){
			bundle.putString("result_data", "请在AndroidManifest.xml配置 app_id");
			}else{
			 bundle.putString("result_data", "no initialize 1");
			}

			loginCallback.onResult(bundle);
		} else {
			// Passes the package context along with the caller's context; dispatch and result
			// delivery happen in LoginManager.
			LoginManager.dispatchFunction(getContext(), activity, loginCallback,
					extras);
		}
	}

	public static Context getContext() {
		return appContext;
	}

	public static void setCustomChannel(String channel) {
		customChannel = channel;
	}
	
	/**
	 * Starts the fixed container activity in the application's package and names the real target
	 * in the "__target_activity_class__" extra. NEW_TASK is set because the application, not an
	 * activity, starts it. The window flag and mask are both FLAG_FULLSCREEN. application must be
	 * set by init first.
	 */
	public static void startContainerActivity(String className, Intent intent){
		intent.setClassName(application, "net.qualeren.jointops.sdk.ContainerActivity");
		intent.putExtra("__target_activity_class__", className);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.putExtra("window_flag", WindowManager.LayoutParams.FLAG_FULLSCREEN);
		intent.putExtra("window_mask", WindowManager.LayoutParams.FLAG_FULLSCREEN);

		application.startActivity(intent);
	}
	
	/**
	 * The reply carries only result_code: 0x1103 when logged in, 0x1104 otherwise.
	 */
	public static void checkLoginState(LoginCallback loginCallback) {
        if(net.qualeren.jointops.addon.common.AppConfig.isLoggedIn()){
            Bundle result = new Bundle();
            result.putInt("result_code", 0x1103);
            loginCallback.onResult(result);
        }else{
            Bundle result = new Bundle();
            result.putInt("result_code", 0x1104);
            loginCallback.onResult(result);
        }

    }

	public static void payWithLoginCheck(LoginCallback loginCallback, Bundle bundle){
		// If not initialized, the callback gets result_type 3 and "no initialize 1", and nothing
		// else runs.
		if(!ProxyApi.isInitialized()){
	        Bundle info = new Bundle();
	        info.putInt("result_type", 3);
	        info.putInt("result_code", 1);
			info.putString("result_data", "no initialize 1");
	        loginCallback.onResult(info);
			return;
		}
        boolean isLoggedIn = net.qualeren.jointops.addon.common.AppConfig.isLoggedIn();
        if(!isLoggedIn){
            LoginUtil loginUtil = new LoginUtil();
            // PayLoginCallback resumes continuePay once auto-login reports status 1.
            loginUtil.autoLogin(ProxyApi.getContext(),false,new PayLoginCallback(loginCallback,bundle));
        }else{
        	continuePay(loginCallback,bundle);
        }
    }
    
    
    public static void setUpdateAvailable(boolean enabled) {
		ProxyApi.updateAvailable = enabled;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static Application getApplication() {
		return application;
	}

	/**
	 * Returns the init appid if non-empty, else the manifest app_id meta-data as text. For
	 * example, a numeric meta-data value 12345 arrives as an Integer and becomes "12345". The
	 * manifest value is not cached, so each call repeats the lookup.
	 */
	public static String getAppId() {
		String _appid = appId;
		if (!TextUtils.isEmpty(_appid)) {
			_appid = appId;
		} else {
			try {
				ApplicationInfo appInfo = appContext
						.getPackageManager()
						.getApplicationInfo(appContext.getPackageName(),
								PackageManager.GET_META_DATA);
				Object object = appInfo.metaData.get("app_id");

				if (object != null)
					_appid = object.toString();
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(logTag, "No app_id Set !");
			}

		}
		return _appid;
	}
	
	/**
	 * Same fallback as getAppId with the game_activity meta-data key. Returns null when neither
	 * source has a value.
	 */
	public static String getGameActivityName() {
		String _gameActivityName = null;
		if (!TextUtils.isEmpty(gameActivityName)) {
			_gameActivityName = gameActivityName;
		} else {
			try {
				ApplicationInfo appInfo = appContext
						.getPackageManager()
						.getApplicationInfo(appContext.getPackageName(),
								PackageManager.GET_META_DATA);
				Object object = appInfo.metaData.get("game_activity");

				if (object != null)
					_gameActivityName = object.toString();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				Log.e(logTag, "No Game Activity Name Set !");
			}

		}
		return _gameActivityName;
	}
	
	/**
	 * Same fallback with the data_key meta-data key. Returns null when neither source has a value.
	 */
	public static String getDataKey() {
		String _dataKey = null;
		if (!TextUtils.isEmpty(dataKey)) {
			_dataKey = dataKey;
		} else {
			try {
				ApplicationInfo appInfo = appContext
						.getPackageManager()
						.getApplicationInfo(appContext.getPackageName(),
								PackageManager.GET_META_DATA);
				Object object = appInfo.metaData.get("data_key");

				if (object != null)
					_dataKey = object.toString();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				Log.e(logTag, "No Data_Key Set !");
			}

		}
		return _dataKey;
	}

	public static String getAppIdString() {
		return getAppId();
	}

	public static boolean isUpdateAvailable() {
		return updateAvailable;
	}

	public static String getChannel() {

		// Cached only once non-empty. readChannelFromConfig falls back to appId, so an empty
		// result is read again on the next call.
		if (TextUtils.isEmpty(channel)) {
			channel = readChannelFromConfig();
		}
		Log.i(logTag, "channel:" + channel);
		return channel;
	}

	public static int getConfigVersion() {
		// Lines starting with ";" are comments. Each "version" line overwrites the value, so the
		// last one wins; for example, "version=100" yields 100. A value of "null" leaves the field
		// unchanged.
		if (configVersion == -1) {

			BufferedReader reader = null;
			InputStream input = null;
			try {
				input = ProxyApi.getApplication().getAssets()
						.open("com_privetix_zhw_jf_config.ini");
				reader = new BufferedReader(new InputStreamReader(input));
				String line;
				while ((line = reader.readLine()) != null) {
					if (!line.startsWith(";")) {
						if (line.startsWith("version")) {
							String[] split = line.split("=");
							if (!"null".equals(split[1])
									&& !TextUtils.isEmpty(split[1])) {
								configVersion = Integer.parseInt(split[1]);
							}
						}
					}
				}

			} catch (IOException e) {
				Log.e(logTag,
						"No Config File Found! Please Check assets folder! ");
			} finally {
				// 关闭流
				try {
					if (input != null)
						input.close();
					if (reader != null)
						reader.close();
				} catch (IOException e) {
				}
			}

		}

		// A missing file or an absent version caches 0, so the file is not reopened on later
		// calls.
		if (configVersion == -1) {
			configVersion = 0;
		}
		Log.i(logTag, "version:" + configVersion);
		return configVersion;
	}

	/**
	 * Unlike getConfigVersion, returns at the first non-comment line starting with "channel". For
	 * example, "channel=abc" gives "abc", while "null", an empty value, no such line or a missing
	 * file give appId. The finally block closes the streams even on the early returns.
	 */
	private static String readChannelFromConfig() {
		BufferedReader reader = null;
		InputStream input = null;
		try {
			input = ProxyApi.getApplication().getAssets()
					.open("com_privetix_zhw_jf_config.ini");
			reader = new BufferedReader(new InputStreamReader(input));
			String line;
			while ((line = reader.readLine()) != null) {
				Log.i(logTag, "cinfig:" + line);
				if (!line.startsWith(";")) {
					if (line.startsWith("channel")) {
						Log.i(logTag, "channel get !");
						String[] split = line.split("=");
						if ("null".equals(split[1])
								|| TextUtils.isEmpty(split[1])) {
							return appId;
						}
						return split[1];
					}
				}
			}
		} catch (IOException e) {
			Log.e(logTag, "No Config File Found! Please Check assets folder! ");
		} finally {
			// 关闭流
			try {
				if (input != null)
					input.close();
				if (reader != null)
					reader.close();
			} catch (IOException e) {
			}
		}
		return appId;
	}

	private static void startLoadingActivity(){

		Log.i(logTag, "prepareActivity()");
		// Extras read by LoadingDialogActivity: no return handling, the text to show, and a
		// display time of 10.
		Intent intent = new Intent();
		intent.putExtra("dialog_handle_return", false);
		intent.putExtra("dialog_show_text", "请稍后...");
		intent.putExtra("dialog_show_time", 10L);
		startContainerActivity(LoadingDialogActivity.class.getName(), intent);

	}

	@SuppressLint("InlinedApi")
	private static void applyTheme() {
		// The styled-attribute array is obtained and recycled at once. The Holo light fullscreen
		// style is then forced onto appContext's theme, overriding attributes it already set.
		TypedArray ta = appContext.obtainStyledAttributes(null, StyleableIds.User);
		ta.recycle();

		appContext.getTheme().applyStyle(
				android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen, true);

		try {
			PackageInfo packageInfo = appContext.getPackageManager()
					.getPackageInfo("ss", 0);
			packageInfo.packageName = application.getPackageName();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}
	
	static void continuePay(LoginCallback loginCallback,Bundle extras){
        // Read from preferences named after the package; the flag defaults to false when never
        // written.
        boolean isFirstPaySuccess=appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE).getBoolean("FIRST_PAY_SUCCESS", false);
        // config version 100 asks for a bound phone once a payment has succeeded
        if(ProxyApi.getConfigVersion()==100){
            // For example, phoneBound false and the flag true shows a toast and the phone-register
            // dialog, whose PayVerifyCallback starts payment on status 0. If the flag is false,
            // payment starts directly.
            if(!AppConfig.userInfo.phoneBound&&isFirstPaySuccess){
                Toast.makeText(ProxyApi.getContext(), "为确保安全，请绑定手机才能支付", Toast.LENGTH_SHORT).show();
                LoginDialogManager loginDialogManager = new LoginDialogManager();
                loginDialogManager.showPhoneRegisterDialog(null, new PayVerifyCallback(loginCallback,extras), false);
            }else{
            	startPayActivity(loginCallback, extras);
            }
        }else{
        	startPayActivity(loginCallback, extras);
        }
	}
	static void startPayActivity(LoginCallback loginCallback,Bundle extras){
        Intent intent = new Intent();
        // Writes result_type 3 into the caller's own extras before copying them into the intent,
        // so extras must be non-null.
        extras.putInt("result_type", 3);
        intent.putExtras(extras);
		LoginManager.sendWithCallback(loginCallback, intent, PayActivity.class.getName());
	}
}
