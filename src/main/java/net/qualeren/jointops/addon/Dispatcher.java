package net.qualeren.jointops.addon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import qualeren.jointops.addon.pay.ProxyApi;
import qualeren.jointops.addon.pay.SdkEntry;

public class Dispatcher extends PluginBase {
	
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
	
	public Class getActivityClass(Context paramContext, Intent paramIntent) {
		int activityCode = paramIntent.getExtras().getInt("__activity_code__");
		return null;
	}

	public void initialize(Context paramContext1, Context paramContext2, Bundle paramBundle) {
		ProxyApi.init(paramContext1, paramContext2, paramBundle);
	}

	public void invoke(Context paramContext, Intent paramIntent, Object paramObject) {
		Bundle bundle = paramIntent.getExtras();
		Log.d(logTag, paramContext.getPackageName());
		
		int functionCode = bundle.getInt("__function_code__");
		Log.d(logTag, "FUNCTION---->" + functionCode);
		switch (functionCode) {
		case 1:
		case 2:
		case 3:
		case 8705:
		case 8706:
			ProxyApi.pay(paramContext, paramObject != null? new LoginCallback(paramObject):null, bundle);
			break;
		case 4:
			ProxyApi.payWithLoginCheck(paramObject != null? new LoginCallback(paramObject):null, bundle);
			break;
		case 5:
			SdkEntry.openUserCenter(paramContext, paramObject != null?new LoginCallback(paramObject):null, bundle);
			break;
		case 7:
			SdkEntry.openChargeCenter(paramContext, paramObject != null? new LoginCallback(paramObject):null, bundle);
			break;
		case 9:
			String channelId = bundle.getString("USER_ID");
			ProxyApi.setCustomChannel(channelId);
			break;
		case 12:
			SdkEntry.handleGameStatus(paramContext, paramObject != null?new LoginCallback(paramObject):null, bundle);
			break;
		case 13:
			SdkEntry.openMainActivity(paramContext, paramObject != null? new LoginCallback(paramObject):null, bundle);
			break;
		case 160:
			SdkEntry.openSdkPage(paramContext, paramObject != null?new LoginCallback(paramObject):null, bundle);
			break;
		case 8707:
		case 8708:
			ProxyApi.pay(paramContext, paramObject != null? new LoginCallback(paramObject):null, bundle);
			break;
		case 8709:
			ProxyApi.checkLoginState(paramObject != null? new LoginCallback(paramObject):null);
			break;
		case 20481:
			SdkEntry.checkLogin(paramContext, paramObject != null? new LoginCallback(paramObject):null, bundle);
			break;
		default:
			break;
		}
	}

	public void terminate() {
	}
}
