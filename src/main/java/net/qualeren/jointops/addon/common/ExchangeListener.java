/*
 * Receives an exchange order's outcome: the parsed reply, or error text that may be empty or null.
 */
package net.qualeren.jointops.addon.common;

import net.qualeren.jointops.addon.entity.ExchangeReturnedData;

public interface ExchangeListener {
	public void onSuccess(ExchangeReturnedData data);
	public void onError(String message);
}
