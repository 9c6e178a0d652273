package net.qualeren.jointops.addon.entity;

import org.json.JSONObject;

/**
 * The logged-in user, read from the "user" object of the log-in answer.
 */
public class UserInfo {
	public String uid;
	public String userId;
	// set for accounts of a union channel; reported instead of uid when present
	public String unionUid;
	public String nickName;
	// whether the account has a phone bound; the bind check after log-in (BidBindCallback) sets it again,
	// a successful binding (AccountBindCallback) at once
	public boolean phoneBound;

	public UserInfo(JSONObject json) {
		this.uid = json.optString("uid");
		this.userId = json.optString("userId");
		this.unionUid = json.optString("unionUid");
		this.nickName = json.optString("nickName");
		this.phoneBound = json.optBoolean("phoneBound");
	}
}
