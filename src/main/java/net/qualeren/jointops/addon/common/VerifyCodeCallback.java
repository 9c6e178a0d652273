/*
 * Reports a status-1 body's code with text: code 0 comes with a fixed message, other codes with
 * the server's "msg" or "", and parse failure or transport failure give -3 or -2 with empty text;
 * other statuses are ignored.
 */
package net.qualeren.jointops.addon.common;

import android.text.TextUtils;

import org.json.JSONObject;

final class VerifyCodeCallback
implements ResponseCallback {
	final ResultListener listener;

	VerifyCodeCallback(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(int status,
			final String raw) {
		if (status == 1) {
			try {
				JSONObject obj = new JSONObject(raw);
				int code = obj.getInt("code");
				String msg = "";
				switch (code) {
				case 0: {
					msg = "\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f";
					this.listener.onResult(0, msg);
					break;
				}
				default: {
					msg = obj.optString("msg");
					if (TextUtils.isEmpty(msg)) {
						msg = "";
					}
					this.listener.onResult(code, msg);
				}
				}
			} catch (Exception e) {
				this.listener.onResult(-3, "");
			}
		} else if (status == -1) {
			this.listener.onResult(-2, "");
		}
	}
}
