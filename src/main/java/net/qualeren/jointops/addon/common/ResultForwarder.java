/*
 * Hands the listener, status and body unchanged to AccountManager.dispatchBindResult, which
 * decides what the listener receives.
 */
package net.qualeren.jointops.addon.common;

final class ResultForwarder
implements ResponseCallback {
	final ResultListener listener;

	ResultForwarder(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(int status, String response) {
		AccountManager.dispatchBindResult(this.listener, status, response);
	}
}
