/*
 * Receives one integer status code.
 */
package net.qualeren.jointops.addon.common;

public interface StatusCallback {
	public void onStatus(int status);
}
