/*
 * Passes the integer "code" of a status-1 body to the listener with null data; unparseable bodies
 * give -3, status -1 gives -2, and other statuses are not forwarded.
 */
package net.qualeren.jointops.addon.common;

import org.json.JSONObject;

final class PlainCodeCallback
implements ResponseCallback {
	final ResultListener listener;

	PlainCodeCallback(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(int status,
			final String result) {
		if (status == 1) {
			try {
				JSONObject json = new JSONObject(result);
				int code = json.getInt("code");
				this.listener.onResult(code, null);
			} catch (Exception e) {
				this.listener.onResult(-3, null);
			}
		} else if (status == -1) {
			this.listener.onResult(-2, null);
		}
	}
}
