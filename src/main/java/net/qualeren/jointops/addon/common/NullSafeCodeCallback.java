/*
 * Reports the body's "code" with null data, but skips every call when the listener is null instead
 * of throwing; parse failure gives -3 and status -1 gives -2.
 */
package net.qualeren.jointops.addon.common;

import org.json.JSONObject;

final class NullSafeCodeCallback
implements ResponseCallback {
	final ResultListener listener;

	NullSafeCodeCallback(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(int status,
			final String result) {
		if (status == 1) {
			try {
				JSONObject json = new JSONObject(result);
				int code = json.getInt("code");
				if (this.listener != null) {
					this.listener.onResult(code, null);
				}
			} catch (Exception e) {
				if (this.listener != null) {
					this.listener.onResult(-3, null);
				}
			}
		} else if (status == -1
				&& this.listener != null) {
			this.listener.onResult(-2, null);
		}
	}
}
