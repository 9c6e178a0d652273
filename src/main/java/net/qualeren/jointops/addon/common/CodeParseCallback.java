/*
 * Reports only the server's "code" field: for status 1 the body's integer code goes to the
 * listener with null data, a parse failure gives -3, status -1 gives -2, and start or finish
 * statuses are dropped.
 */
package net.qualeren.jointops.addon.common;

import org.json.JSONObject;

final class CodeParseCallback
implements ResponseCallback {
	final ResultListener listener;

	CodeParseCallback(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(int status,
			final String result) {
		if (status == 1) {
			try {
				JSONObject obj = new JSONObject(result);
				int responseCode = obj.getInt("code");
				this.listener.onResult(responseCode, null);
			} catch (Exception e) {
				this.listener.onResult(-3, null);
			}
		} else if (status == -1) {
			this.listener.onResult(-2, null);
		}
	}
}
