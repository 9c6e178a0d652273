/*
 * Loading this class sets a 15 000 ms timeout on HttpHelper's shared client; init cancels that
 * client's requests for the context, interrupting any already running.
 */
package net.qualeren.jointops.addon.common;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

public class HttpConfigurator {
	static {
		httpClient = HttpHelper.httpClient;
		HttpConfigurator.httpClient.setTimeout(1000 * 15);
	}
	/**
	 * Declared without an initializer, so the value assigned in the static block above is kept.
	 */
	private static AsyncHttpClient httpClient;
	public static void init(Context context) {
		httpClient.cancelRequests(context, true);
	}
}
