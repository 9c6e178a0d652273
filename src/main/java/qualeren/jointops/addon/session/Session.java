/*
 * Holds shared session values, created on the first getInstance: the device IMSI and ID from
 * DeviceInfo, and the saved SIM number and user name from SessionPrefs.
 */
package qualeren.jointops.addon.session;

import android.app.Application;
import android.text.TextUtils;

import qualeren.jointops.addon.data.DeviceInfo;
import qualeren.jointops.addon.pay.ProxyApi;

public final class Session {

    private static Session instance = null;
    public String userName = "";
    public String simNumber = "";
    public String deviceId = "";
    public String imsi = "";

    private Session() {
    }

    public static final Session getInstance() {
        if (instance == null) {
            initialize();
        }

        return instance;
    }

    /**
     * Replaces any existing instance and reloads every field, so calling it again refreshes the
     * session. An empty or null IMSI or device ID is stored as "".
     */
    public static void initialize() {
        instance = new Session();
        Application app = ProxyApi.getApplication();
        String imsi = DeviceInfo.getImsi(app);
        instance.imsi = TextUtils.isEmpty(imsi) ? "" : imsi;
        String did = DeviceInfo.getDeviceId(app);
        instance.deviceId = TextUtils.isEmpty(did) ? "" : did;
        instance.simNumber = SessionPrefs.getSimNumber(app);
        instance.userName = SessionPrefs.getUserName(app);
    }
}
