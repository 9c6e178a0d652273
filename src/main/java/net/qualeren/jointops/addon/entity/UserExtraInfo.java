package net.qualeren.jointops.addon.entity;

import org.json.JSONObject;

/**
 * The user's avatar and coin numbers, read from the "data" object of the numdata answer. The
 * numbers are parsed as ints by the screens, so a missing one reads "0".
 */
public class UserExtraInfo {
	public String avatarUrl;
	public String coinBalance;
	public String rewardCount;

	public UserExtraInfo(JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		this.avatarUrl = json.optString("avatarUrl");
		this.coinBalance = json.optString("coinBalance", "0");
		this.rewardCount = json.optString("rewardCount", "0");
	}
}
