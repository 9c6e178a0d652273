/*
 * Receives a server or locally set result code and optional text, which may be null.
 */
package net.qualeren.jointops.addon.common;

public interface ResultListener {
	public void onResult(int code, String data);
}
