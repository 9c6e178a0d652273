/*
 * Receives an integer login status from the login response handlers.
 */
package net.qualeren.jointops.addon.common;

public interface LoginStatusCallback
{
	
	public void onStatus(int status);
	
}
