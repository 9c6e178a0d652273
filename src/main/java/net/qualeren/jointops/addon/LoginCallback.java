package net.qualeren.jointops.addon;

import java.lang.reflect.Method;

import android.os.Bundle;
import android.util.Log;

/**
 * Wraps the callback object that the host hands in with each call. The host's object has a public
 * onResult(Bundle); every result of the add-on reaches it through onResult here.
 */
public class LoginCallback {

	private static String logTag = "LoginCallback";
	private Object hostCallback;

	public LoginCallback(Object hostCallback) {
		this.hostCallback = hostCallback;
	}

	public void onResult(Bundle bundle) {
		try {
			Method method = ReflectUtils.getDeclaredMethodInHierarchy(hostCallback.getClass(), "onResult", Bundle.class);
			method.setAccessible(true);
			method.invoke(hostCallback, bundle);
		} catch (Exception e) {
			Log.e(logTag, "host callback failed", e);
		}
	}
}
