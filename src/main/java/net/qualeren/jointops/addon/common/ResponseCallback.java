package net.qualeren.jointops.addon.common;

public interface ResponseCallback {
	public void onResult(int arg1, String arg2);
}
