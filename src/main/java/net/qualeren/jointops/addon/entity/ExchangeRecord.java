/*
 * Holds one exchange order read from JSON; each field is copied once by optString and then only
 * read through its getter.
 */
package net.qualeren.jointops.addon.entity;

import org.json.JSONObject;

/**
 * One row of the user's exchange orders. State "1" = waiting to be sent, "2" = sent.
 */
public class ExchangeRecord {
	private String name;
	private String imageUrl;
	private String cost;
	private String costUnit;
	private String billNumber;
	private String billTime;
	/**
	 * Kept and compared as text, for example "1" or "2", not parsed to a number.
	 */
	private String state;

	/**
	 * optString yields a non-null string for every key, including a missing one, so none of these
	 * getters returns null.
	 */
	public ExchangeRecord(JSONObject json) {
		this.name = json.optString("name");
		this.imageUrl = json.optString("imageUrl");
		this.cost = json.optString("cost");
		this.costUnit = json.optString("costUnit");
		this.billNumber = json.optString("billNumber");
		this.billTime = json.optString("billTime");
		this.state = json.optString("state");
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getCost() {
		return cost;
	}

	public String getCostUnit() {
		return costUnit;
	}

	public String getBillNumber() {
		return billNumber;
	}

	public String getBillTime() {
		return billTime;
	}

	public String getState() {
		return state;
	}
}
