/*
 * Passes each request status and body, unchanged, to AccountManager.dispatchBindResult along with
 * its listener.
 */
package net.qualeren.jointops.addon.common;

final class ResultRelay
implements ResponseCallback {
	final ResultListener listener;

	ResultRelay(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(int status, String response) {
		AccountManager.dispatchBindResult(this.listener, status, response);
	}
}
