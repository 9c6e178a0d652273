/*
 * Routes host requests into the SDK. initialize passes the host context, addon context and extras
 * to ProxyApi.init. Each request is an Intent whose extras carry an int under "__function_code__",
 * and invoke switches on that code to call one ProxyApi or SdkEntry method with the bundle. A
 * non-null host callback is wrapped in a new LoginCallback for that call, and a null one is passed
 * as null. attachActivity is a direct call to invoke with the activity as the context.
 */
package net.qualeren.jointops.addon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import qualeren.jointops.addon.pay.ProxyApi;
import qualeren.jointops.addon.pay.SdkEntry;

public class Dispatcher extends PluginBase {
	
	/**
	 * Uses the fully qualified class name, so log lines carry the package as well as the class.
	 */
	private static String logTag = Dispatcher.class.getName(); 

	public Dispatcher() {
	}

	public void attachActivity(Activity activity, Intent intent, Object userProcessContext) {
		invoke(activity, intent, userProcessContext);
	}

	public void detachActivity() {
	}

	@Override
	public void finalize() {
	}
	
	public Class getActivityClass(Context context, Intent intent) {
		int activityCode = intent.getExtras().getInt("__activity_code__");
		return null;
	}

	public void initialize(Context hostContext, Context addonContext, Bundle extras) {
		ProxyApi.init(hostContext, addonContext, extras);
	}

	public void invoke(Context context, Intent intent, Object hostCallback) {
		// The intent must carry extras, because the bundle is read below without a null check.
		Bundle bundle = intent.getExtras();
		Log.d(logTag, context.getPackageName());
		
		// Bundle.getInt returns 0 when the key is absent, and 0 matches no case, so such a request
		// goes to the default branch and does nothing.
		int functionCode = bundle.getInt("__function_code__");
		Log.d(logTag, "FUNCTION---->" + functionCode);
		// Codes 1, 2, 3, 8705 and 8706 reach the same ProxyApi.pay call as 8707 and 8708 further
		// down.
		switch (functionCode) {
		case 1:
		case 2:
		case 3:
		case 8705:
		case 8706:
			ProxyApi.pay(context, hostCallback != null? new LoginCallback(hostCallback):null, bundle);
			break;
		case 4:
			// payWithLoginCheck and, under 8709, checkLoginState take no context; checkLoginState
			// does not get the bundle either.
			ProxyApi.payWithLoginCheck(hostCallback != null? new LoginCallback(hostCallback):null, bundle);
			break;
		case 5:
			SdkEntry.openUserCenter(context, hostCallback != null?new LoginCallback(hostCallback):null, bundle);
			break;
		case 7:
			SdkEntry.openChargeCenter(context, hostCallback != null? new LoginCallback(hostCallback):null, bundle);
			break;
		case 9:
			// Case 9 sends the "USER_ID" extra as the channel id, and a missing key gives null
			// from getString.
			String channelId = bundle.getString("USER_ID");
			ProxyApi.setCustomChannel(channelId);
			break;
		case 12:
			SdkEntry.handleGameStatus(context, hostCallback != null?new LoginCallback(hostCallback):null, bundle);
			break;
		case 13:
			SdkEntry.openMainActivity(context, hostCallback != null? new LoginCallback(hostCallback):null, bundle);
			break;
		case 160:
			SdkEntry.openSdkPage(context, hostCallback != null?new LoginCallback(hostCallback):null, bundle);
			break;
		case 8707:
		case 8708:
			ProxyApi.pay(context, hostCallback != null? new LoginCallback(hostCallback):null, bundle);
			break;
		case 8709:
			ProxyApi.checkLoginState(hostCallback != null? new LoginCallback(hostCallback):null);
			break;
		case 20481:
			SdkEntry.checkLogin(context, hostCallback != null? new LoginCallback(hostCallback):null, bundle);
			break;
		default:
			break;
		}
	}

	public void terminate() {
	}
}
