/*
 * Single shared entry point that posts a path, with optional parameters, through HttpHelper and
 * wraps the callback in a RequestHandler; the instance is created on the first getInstance call.
 */
package net.qualeren.jointops.addon.common;

import com.loopj.android.http.RequestParams;

public class RequestManager {
	private static RequestManager instance;
	private RequestManager() {}

	public static RequestManager getInstance() {
		if (instance == null) {
			RequestManager.instance = new RequestManager();
		}
		return RequestManager.instance;
	}
	public void requestWithParams(String path,
			RequestParams params, final ResponseCallback callback) {
		HttpHelper.post(path, params, new RequestHandler(this,
				callback));
	}
	public void request(String path, final ResponseCallback callback) {
		this.requestWithParams(path, null, callback);
	}
}
