/*
 * Reads the saved user name and SIM number from SystemConfig, passing an empty string as the
 * default for each key.
 */
package qualeren.jointops.addon.session;

import android.content.Context;

import qualeren.jointops.addon.data.SystemConfig;

public final class SessionPrefs {

    public static String getUserName(Context context) {
        return SystemConfig.getInstance(context).getConfig("user_name", "");
    }


    public static String getSimNumber(Context context) {
        return SystemConfig.getInstance(context).getConfig("sim_number", "");
    }
}
