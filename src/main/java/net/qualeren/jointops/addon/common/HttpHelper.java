package net.qualeren.jointops.addon.common;

import qualeren.jointops.addon.http.AsyncClient;
import qualeren.jointops.addon.http.RequestParams;
import qualeren.jointops.addon.http.TextResponseHandler;

import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpHelper {
	public static final String[] acceptedMimeTypes;
	private static AsyncClient httpClient;
	
	static {
		HttpHelper.httpClient = new AsyncClient();
		acceptedMimeTypes = new String[] { "image/png", "image/jpeg", "image/gif",
				"text/html" };
	}

	public static HttpClient getHttpClient() {
		return httpClient.getHttpClient();
	}

	public static void post(String url, RequestParams params, TextResponseHandler handler) {
		httpClient.post(url, params, handler);
	}

	public static List getCookies2() {
		DefaultHttpClient httpClient = (DefaultHttpClient) getHttpClient();
		return httpClient.getCookieStore().getCookies();
	}

	public static void get(String url, RequestParams params,
			TextResponseHandler handler) {
		httpClient.get(url, params, handler);
	}
}
