package net.qualeren.jointops.addon.common;

import org.json.JSONObject;

final class CodeParseCallback
implements ResponseCallback {
	final ResultListener listener;

	CodeParseCallback(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(int code,
			final String result) {
		if (code == 1) {
			try {
				JSONObject obj = new JSONObject(result);
				int responseCode = obj.getInt("code");
				this.listener.onResult(responseCode, null);
			} catch (Exception e) {
				this.listener.onResult(-3, null);
			}
		} else if (code == -1) {
			this.listener.onResult(-2, null);
		}
	}
}
