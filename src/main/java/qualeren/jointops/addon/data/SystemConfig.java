/*
 * A lazily created, synchronized singleton over the package-named preference file; the context of
 * the first call fixes which preferences every later call reads.
 */
package qualeren.jointops.addon.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored settings of the add-on, read from its preferences.
 */
public class SystemConfig {

	private static SystemConfig instance;
	private final SharedPreferences prefs;

	private SystemConfig(Context context) {
		prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static synchronized SystemConfig getInstance(Context context) {
		if (instance == null) {
			instance = new SystemConfig(context);
		}
		return instance;
	}

	public String getConfig(String key, String defValue) {
		return prefs.getString(key, defValue);
	}
}
