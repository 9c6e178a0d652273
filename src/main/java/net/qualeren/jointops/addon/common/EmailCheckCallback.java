/*
 * Callback for the account-check and code-sending steps of registration; it receives an integer
 * status.
 */
package net.qualeren.jointops.addon.common;

public interface EmailCheckCallback
{
	
	public void onStatus(int status);
	
}
