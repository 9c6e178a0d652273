package net.qualeren.jointops.addon.entity;

import org.json.JSONObject;

/**
 * The user's pay status for a product; its tip is shown on the exchange screen.
 */
public class PayStatusInfo {
	private String tip;

	public PayStatusInfo(JSONObject json) {
		this.tip = json.optString("tip");
	}

	public String getTip() {
		return tip;
	}
}
