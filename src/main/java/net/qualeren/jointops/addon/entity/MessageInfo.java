/*
 * Holds the title, sender and date of one message copied from JSON with optString; a missing key
 * reads as an empty string, never null.
 */
package net.qualeren.jointops.addon.entity;

import org.json.JSONObject;

/**
 * One message of the user's message list.
 */
public class MessageInfo {
	private String title;
	private String from;
	private String date;

	public MessageInfo(JSONObject json) {
		this.title = json.optString("title");
		this.from = json.optString("from");
		this.date = json.optString("date");
	}

	public String getTitle() {
		return title;
	}

	public String getFrom() {
		return from;
	}

	public String getDate() {
		return date;
	}
}
