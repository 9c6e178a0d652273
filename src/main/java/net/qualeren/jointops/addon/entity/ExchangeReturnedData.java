package net.qualeren.jointops.addon.entity;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The server's answer to an exchange order. Code "0" is success; type then says how it is shown
 * (1 = done, 2 = a message, 3 = a card number and password with a notice).
 */
public class ExchangeReturnedData {
	public String code;
	public String message;
	public String name;
	public String notice;
	public String type;
	public String cardNo;
	public String cardPassword;

	public ExchangeReturnedData(JSONObject json) {
		this.code = json.optString("code");
		this.message = json.optString("message");
		this.name = json.optString("name");
		this.notice = json.optString("notice");
		this.type = json.optString("type");
		this.cardNo = json.optString("cardNo");
		this.cardPassword = json.optString("cardPassword");
	}

	public String getMessage() {
		return message;
	}

	// The text shown when the exchange failed; the server's message when it sent one
	public String errorMessage() {
		return TextUtils.isEmpty(message) ? "兑换失败，请稍后再试" : message;
	}
}
