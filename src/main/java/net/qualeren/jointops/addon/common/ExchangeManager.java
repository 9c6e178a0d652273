/*
 * Places a merchandise order: exchange sends the product, device and delivery fields through the
 * shared HTTP client, and ExchangeResponseHandler reports the reply to whatever listener is set
 * here. The handler reads callback only when the reply arrives, so setCallback may follow exchange
 * as long as it comes before the response; with no listener set the result is dropped.
 */
package net.qualeren.jointops.addon.common;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import qualeren.jointops.addon.data.DeviceInfo;

import net.qualeren.jointops.addon.entity.MerchandiseInfo;

public class ExchangeManager {
	final String tag;
	ExchangeListener callback;
	public ExchangeManager() {
		super();
		this.tag = "ExchangeManager";
	}

	public void exchange(Context context, MerchandiseInfo merchandiseInfo,
			String appId, String name, String phone, String address) {
		RequestParams params = new RequestParams();
		params.put("action", "order");
		params.put("productId", merchandiseInfo.productId);
		// appId is sent only when non-empty; null and empty both leave it out.
		if (!TextUtils.isEmpty(appId)) {
			params.put("appId", appId);
		}
		params.put("deviceId", DeviceInfo.getDeviceId(context));
		params.put("name", name);
		params.put("mobilePhone", phone);
		params.put("address", address);
		HttpHelper.get("", params, new ExchangeResponseHandler(this));
	}

	public void setCallback(ExchangeListener callback) {
		this.callback = callback;
	}
}
