package net.qualeren.jointops.addon.common;

final class ResultForwarder
implements ResponseCallback {
	final ResultListener listener;

	ResultForwarder(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(int code, String data) {
		AccountManager.access$000(this.listener, code, data);
	}
}
