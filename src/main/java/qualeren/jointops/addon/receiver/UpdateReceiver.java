/*
 * Watches for broadcasts and, when the action is "ZFSDK_UPDATE_AVALIABLE", tells ProxyApi that an
 * update is available. Any other action is ignored, and because equals is called on the constant,
 * a null action is ignored too.
 */
package qualeren.jointops.addon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qualeren.jointops.addon.pay.ProxyApi;

public class UpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String actionString = intent.getAction();
		if ("ZFSDK_UPDATE_AVALIABLE".equals(actionString)) {
			ProxyApi.setUpdateAvailable(true);
		}
	}
}
