package net.qualeren.jointops.addon.common;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpHelper {
	public static final String[] acceptedMimeTypes;
	private static AsyncHttpClient httpClient;
	
	static {
		HttpHelper.httpClient = new AsyncHttpClient();
		acceptedMimeTypes = new String[] { "image/png", "image/jpeg", "image/gif",
				"text/html" };
	}

	public static HttpClient getHttpClient() {
		return httpClient.getHttpClient();
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		httpClient.post(url, params, handler);
	}

	public static List getCookies2() {
		DefaultHttpClient httpClient = (DefaultHttpClient) getHttpClient();
		return httpClient.getCookieStore().getCookies();
	}

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		httpClient.get(url, params, handler);
	}
}
