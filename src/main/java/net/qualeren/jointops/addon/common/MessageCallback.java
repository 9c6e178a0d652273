/*
 * Maps a response to a code and message: code 0 gives an empty message, other codes pass the
 * server's "msg", and parse failure (-3) or transport failure (-2) also give "", so data is never
 * null.
 */
package net.qualeren.jointops.addon.common;

import android.text.TextUtils;

import org.json.JSONObject;

final class MessageCallback
implements ResponseCallback {
	final ResultListener listener;

	MessageCallback(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(int status,
			final String raw) {
		if (status == 1) {
			try {
				JSONObject obj = new JSONObject(raw);
				int code = obj.getInt("code");
				if (code == 0) {
					this.listener.onResult(0, "");
				} else {
					String msg = obj.optString("msg");
					if (TextUtils.isEmpty(msg)) {
						msg = "";
					}
					this.listener.onResult(code, msg);
				}
			} catch (Exception e) {
				this.listener.onResult(-3, "");
			}
		} else if (status == -1) {
			this.listener.onResult(-2, "");
		}
	}
}
