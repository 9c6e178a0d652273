/*
 * Receives user fields as a map from name to string value.
 */
package net.qualeren.jointops.addon.common;

import java.util.HashMap;

public interface UserDataCallback {
	public void onData(HashMap<String, String> dataMap);
}
