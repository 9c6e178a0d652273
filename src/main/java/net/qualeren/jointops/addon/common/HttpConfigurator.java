package net.qualeren.jointops.addon.common;

import android.content.Context;

import qualeren.jointops.addon.http.AsyncClient;

public class HttpConfigurator {
	static {
		httpClient = new AsyncClient();
		HttpConfigurator.httpClient.setTimeout(1000 * 15);
	}
	private static AsyncClient httpClient;
	public static void init(Context context) {
		httpClient.configure(context, true);
	}
}
