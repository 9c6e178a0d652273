/*
 * Turns the order reply into an ExchangeListener call, reading the listener from the manager at
 * the moment the reply arrives.
 */
package net.qualeren.jointops.addon.common;

import com.loopj.android.http.AsyncHttpResponseHandler;
import qualeren.jointops.addon.data.Logger;

import net.qualeren.jointops.addon.entity.ExchangeReturnedData;

import org.apache.http.Header;
import org.json.JSONObject;

class ExchangeResponseHandler
extends AsyncHttpResponseHandler {
	final ExchangeManager exchangeManager;

	ExchangeResponseHandler(ExchangeManager exchangeManager) {
		this.exchangeManager = exchangeManager;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String result) {
		super.onSuccess(statusCode, headers, result);
		Logger.log(this.exchangeManager.tag, "exchange onSuccess content == " + result);
		// A body that is not a JSON object, or an exception thrown while building
		// ExchangeReturnedData or inside the listener's onSuccess, ends in onError with an empty
		// message.
		try {
			JSONObject root = new JSONObject(result);
			if (this.exchangeManager.callback != null) {
				this.exchangeManager.callback.onSuccess(new ExchangeReturnedData(root));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (this.exchangeManager.callback != null) {
				this.exchangeManager.callback.onError("");
			}
		}
	}

	@Override
	public void onFailure(Throwable e, String result) {
		super.onFailure(e, result);
		if (this.exchangeManager.callback != null) {
			this.exchangeManager.callback.onError(result);
		}
	}
}
