/*
 * Turns a request status into a listener result: status 1 parses the body and passes its integer
 * "code" with null data, -1 becomes -2, a body that fails to parse or lacks "code" becomes -3, and
 * other statuses are ignored.
 */
package net.qualeren.jointops.addon.common;

import org.json.JSONObject;

final class CodeOnlyCallback
implements ResponseCallback {
	final ResultListener listener;

	CodeOnlyCallback(ResultListener listener) {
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
					this.listener.onResult(code, null);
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
