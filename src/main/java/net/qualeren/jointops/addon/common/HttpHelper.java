package net.qualeren.jointops.addon.common;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpHelper {
	public static final String[] acceptedMimeTypes;
	static AsyncHttpClient httpClient;
	
	static {
		HttpHelper.httpClient = new AsyncHttpClient() {
			/**
			 * loopj 1.4.4 runs every request in one shared HttpContext, where httpclient keeps each
			 * request's connection and target host: requests under way at once read each other's, and
			 * one may find the other's connection already released and fail. Each request gets its own
			 * context over the shared one (which keeps the cookies).
			 */
			@Override
			protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
					HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
					Context context) {
				return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
						responseHandler, context);
			}
		};
		acceptedMimeTypes = new String[] { "image/png", "image/jpeg", "image/gif",
				"text/html" };
	}

	public static HttpClient getHttpClient() {
		return httpClient.getHttpClient();
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		hold(httpClient.post(url, params, handler), handler);
	}

	/**
	 * loopj 1.4.4 reaches a handler from the main thread only through a WeakReference, so a handler
	 * nothing else holds may be collected before its answer runs there. This keeps it until the
	 * request has finished and the messages it queued have run.
	 */
	private static void hold(final RequestHandle request, final AsyncHttpResponseHandler handler) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			final Object held = handler;
			boolean finished;

			@Override
			public void run() {
				if (!finished) {
					finished = request.isFinished();
					main.postDelayed(this, 100);
				}
			}
		});
	}

	public static List getCookies() {
		DefaultHttpClient httpClient = (DefaultHttpClient) getHttpClient();
		return httpClient.getCookieStore().getCookies();
	}

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		hold(httpClient.get(url, params, handler), handler);
	}
}
