/*
 * Stores a product's description from a server JSON object; a missing key yields an empty string.
 */
package net.qualeren.jointops.addon.entity;

import org.json.JSONObject;

/**
 * The server's details of one product.
 */
public class ProductInfo {
	private String description;

	public ProductInfo(JSONObject json) {
		this.description = json.optString("description");
	}

	public String getDescription() {
		return description;
	}
}
