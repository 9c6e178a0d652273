package net.qualeren.jointops.addon.common;

import net.qualeren.jointops.addon.entity.ExchangeReturnedData;

public interface ExchangeListener {
	public void onSuccess(ExchangeReturnedData arg1);
	public void onError(String arg1);
}
