/*
 * Shows a tip when a mission-complete broadcast for the current app id arrives, built from the
 * mission type's prompt plus the award amount and name extras.
 */
package qualeren.jointops.addon.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import qualeren.jointops.addon.pay.ProxyApi;

import net.qualeren.jointops.addon.view.TipUtil;

class MissionCompleteReceiver extends BroadcastReceiver {

	final AppLifecycleHandler owner;

	MissionCompleteReceiver(AppLifecycleHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String appId = ProxyApi.getAppId();

		String prompt = null;

		// Without an app id no action can be matched, so a toast reports it and nothing else
		// happens.
		if (TextUtils.isEmpty(appId)) {
			Toast.makeText(context, "appid is null !", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		if (("ACTION_ZHW_MISSION_COMPLETE_" + appId).equals(intent.getAction())) {
			String awards = intent.getStringExtra("MISSION_AWARDS");
			String awardsName = intent.getStringExtra("MISSION_AWARDS_NAME");
			String missionTypeText = intent.getStringExtra("MISSION_TYPE");

			int missionType = 0;

			// A missing or non-numeric MISSION_TYPE leaves missionType at 0, which falls to the
			// default prompt.
			try {
				missionType = Integer.parseInt(missionTypeText);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			switch (missionType) {
			case 1:
				prompt = "累积成功";
				break;

			case 2:
				prompt = "注册成功";
				break;

			case 3:
				prompt = "升级成功";
				break;

			case 4:
				prompt = "充值成功";
				break;

			case 5:
				prompt = "体验成功";
				break;

			case 6:
				prompt = "启动成功";
				break;

			default:
				prompt = "体验成功";
				break;

			}
			
			// A missing award extra is joined in as the text "null".
			TipUtil.show(prompt + ",奖励：" + awards + awardsName);
		}
	}

}
