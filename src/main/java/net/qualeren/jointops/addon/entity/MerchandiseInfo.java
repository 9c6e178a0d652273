package net.qualeren.jointops.addon.entity;

import org.json.JSONObject;

/**
 * A store item, read from one entry of the product page. The JSON text is kept so the item can be
 * handed to the exchange screens as an Intent extra and read back there.
 */
public class MerchandiseInfo {
	public String id;
	public String itemId;
	public String productId;
	public String name;
	// "2" is real goods that are sent by post; any other type is virtual
	public String type;
	// "2" = delisted, "4" = out of stock
	public String status;
	// "3" marks the item as hot
	public String flag;
	public String price;
	public String priceUnit;
	public String coinCost;
	public String description;
	public String imageUrl;
	public String jsonString;

	public MerchandiseInfo(JSONObject json) {
		this.id = json.optString("id");
		this.itemId = json.optString("itemId");
		this.productId = json.optString("productId");
		this.name = json.optString("name");
		this.type = json.optString("type");
		this.status = json.optString("status");
		this.flag = json.optString("flag");
		this.price = json.optString("price");
		this.priceUnit = json.optString("priceUnit");
		this.coinCost = json.optString("coinCost");
		this.description = json.optString("description");
		this.imageUrl = json.optString("imageUrl");
		this.jsonString = json.toString();
	}

	public String getTypeName() {
		return "2".equals(type) ? "实物" : "虚拟物品";
	}

	@Override
	public String toString() {
		return jsonString;
	}
}
