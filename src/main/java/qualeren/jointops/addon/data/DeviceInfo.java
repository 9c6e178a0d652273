package qualeren.jointops.addon.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device and app facts sent with requests, and the SMS compose screen. Identifiers that the
 * device refuses (no permission, no SIM) read as "".
 */
public class DeviceInfo {

	@SuppressWarnings("deprecation")
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (id == null || id.length() == 0) {
				id = telephony(context).getDeviceId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id == null ? "" : id;
	}

	public static String getImsi(Context context) {
		try {
			String imsi = telephony(context).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	// MCC+MNC of the SIM's operator
	public static String getOperator(Context context) {
		try {
			String operator = telephony(context).getSimOperator();
			return operator == null ? "" : operator;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Opens the SMS compose screen for number with text; with forResult the activity gets
	 * requestCode back in onActivityResult.
	 */
	public static void sendMessage(Activity activity, String number, String text, boolean forResult, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", text);
		try {
			if (forResult) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
