package qualeren.jointops.addon.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;

import qualeren.jointops.addon.pay.ProxyApi;

/**
 * Remembers the last account that logged in, for the log-in form. The values are kept Base64
 * encoded in the add-on's preferences.
 */
public class SecureFileStore {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static void saveEncoded(String user, String password) {
		SharedPreferences prefs = prefs();
		if (prefs == null) {
			return;
		}
		prefs.edit().putString("last_user", encode(user))
				.putString("last_password", encode(password)).commit();
	}

	/**
	 * {user, password} of the last log-in; "" for each when none is stored.
	 */
	public static String[] loadValues() {
		SharedPreferences prefs = prefs();
		if (prefs == null) {
			return new String[] { "", "" };
		}
		return new String[] { decode(prefs.getString("last_user", "")),
				decode(prefs.getString("last_password", "")) };
	}

	private static SharedPreferences prefs() {
		Context context = ProxyApi.getContext();
		return context == null ? null : context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	private static String encode(String value) {
		return value == null ? "" : Base64.encodeToString(value.getBytes(UTF8), Base64.NO_WRAP);
	}

	private static String decode(String value) {
		try {
			return new String(Base64.decode(value, Base64.NO_WRAP), UTF8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
