/*
 * Receives RequestHandler's status values (3, 1, -1, 2) together with the response body.
 */
package net.qualeren.jointops.addon.common;

public interface ResponseCallback {
	public void onResult(int status, String response);
}
