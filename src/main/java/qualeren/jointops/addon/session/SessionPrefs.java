package qualeren.jointops.addon.session;

import android.content.Context;

import qualeren.jointops.addon.data.SystemConfig;

public final class SessionPrefs {

    /**
     * Both getters pass an empty default for keys that were never stored.
     */
    public static String getUserName(Context context) {
        String userName = SystemConfig.getInstance(context).getConfig("user_name", "");
        return userName;
    }


    public static String getSimNumber(Context context) {
        String sapid = SystemConfig.getInstance(context).getConfig("sim_number", "");
        return sapid;
    }
}
