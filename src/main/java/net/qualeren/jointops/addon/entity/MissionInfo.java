/*
 * Carries a mission in two shapes: the eight-argument constructor fills only the core fields,
 * while the JSON constructor chains to it and then fills the five log fields too. Every value is
 * stored as a string and returned unchanged by its getter.
 */
package net.qualeren.jointops.addon.entity;

import org.json.JSONObject;

/**
 * A mission. The stored mission list (MissionStateStore's m_info columns) fills the first eight
 * fields; a row of the task log, read from the server, also carries the log fields below them.
 * completed and collectStatus are "1" for yes and "0" for no.
 */
public class MissionInfo {
	private String id;
	private String title;
	private String type;
	private String condition;
	private String awards;
	private String desc;
	private String awardName;
	private String completed;

	/**
	 * These five stay null for objects built by the eight-argument constructor, so callers of
	 * their getters must allow null.
	 */
	private String message;
	private String detailPrefix;
	private String detailSuffix;
	private String time;
	private String collectStatus;

	/**
	 * Stores each argument as given, null included.
	 */
	public MissionInfo(String id, String title, String type, String condition,
			String awards, String desc, String awardName, String completed) {
		this.id = id;
		this.title = title;
		this.type = type;
		this.condition = condition;
		this.awards = awards;
		this.desc = desc;
		this.awardName = awardName;
		this.completed = completed;
	}

	/**
	 * A missing completed key defaults to "0"; every other missing key becomes an empty string.
	 */
	public MissionInfo(JSONObject json) {
		this(json.optString("id"), json.optString("title"), json.optString("type"),
				json.optString("condition"), json.optString("awards"), json.optString("desc"),
				json.optString("awardName"), json.optString("completed", "0"));
		this.message = json.optString("message");
		this.detailPrefix = json.optString("detailPrefix");
		this.detailSuffix = json.optString("detailSuffix");
		this.time = json.optString("time");
		this.collectStatus = json.optString("collectStatus");
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getCondition() {
		return condition;
	}

	public String getAwards() {
		return awards;
	}

	public String getDesc() {
		return desc;
	}

	public String getAwardName() {
		return awardName;
	}

	public String getCompleted() {
		return completed;
	}

	public String getMessage() {
		return message;
	}

	public String getDetailPrefix() {
		return detailPrefix;
	}

	public String getDetailSuffix() {
		return detailSuffix;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Null unless the JSON constructor built this object.
	 */
	public String getCollectStatus() {
		return collectStatus;
	}
}
