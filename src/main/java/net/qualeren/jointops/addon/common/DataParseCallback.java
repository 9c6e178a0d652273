/*
 * Reads a status-1 body as an envelope whose code goes to the listener; only code 0 with a
 * non-empty "data" string also passes a string field of that nested object, otherwise data is
 * null, and parse or transport failure give -3 or -2.
 */
package net.qualeren.jointops.addon.common;

import android.text.TextUtils;

import org.json.JSONObject;

final class DataParseCallback
implements ResponseCallback {
	final ResultListener listener;

	DataParseCallback(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(int status,
			final String raw) {
		int code;
		if (status == 1) {
			try {
				JSONObject envelope = new JSONObject(raw);
				code = envelope.getInt("code");
				if (code == 0) {
					// optString yields "" when "data" is absent, so missing and empty data both
					// take the null branch.
					String payload = envelope.optString("data");
					if (!TextUtils.isEmpty(payload)) {
						JSONObject inner = new JSONObject(payload);
						String field = inner.optString("");
						this.listener.onResult(code, field);
					} else {
						this.listener.onResult(code, null);
					}
				} else {
					this.listener.onResult(code, null);
				}
			} catch (Exception e) {
				this.listener.onResult(-3, null);
			}
		} else if (status == -1) {
			this.listener.onResult(-2, null);
		}
	}
}
