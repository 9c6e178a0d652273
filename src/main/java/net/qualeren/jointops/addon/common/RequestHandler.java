/*
 * Adapts loopj's response events to a ResponseCallback status: 3 when the request starts, 1 with a
 * non-empty body, -1 for an empty body or a failure, and 2 when it finishes; a null callback
 * silences all of them.
 */
package net.qualeren.jointops.addon.common;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class RequestHandler extends AsyncHttpResponseHandler {
	final ResponseCallback callback;
final RequestManager manager;
RequestHandler(RequestManager manager, ResponseCallback callback) {
	this.manager = manager;
	this.callback = callback;
}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String data) {
		super.onSuccess(statusCode, headers, data);
		// An empty success body is reported as -1, so callbacks treat it like a transport failure.
		if (!TextUtils.isEmpty(data)) {
			if (callback != null) {
				this.callback.onResult(1, data);
			}
		} else if (callback != null) {
			this.callback.onResult(-1, data);
		}
	}

	@Override
	public void onFailure(Throwable error, String data) {
		super.onFailure(error, data);
		if (callback != null) {
			this.callback.onResult(-1, data);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (callback != null) {
			this.callback.onResult(3, null);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (callback != null) {
			this.callback.onResult(2, null);
		}
	}
}
