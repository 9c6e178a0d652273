/*
 * Watches every activity of the application and drives the add-on's per-game work from the game
 * activity's lifecycle. An activity counts as the game when its class name equals ProxyApi's game
 * activity name or, except on creation, one fixed class name. Resuming the game clears the static
 * paused flag and starts exchange tracking, both broadcast receivers, task resume and, once logged
 * in, tips; pausing undoes tracking and tips; destroying drops the receivers, tips and login
 * state. currentActivity is refreshed on each create and resume.
 */
package qualeren.jointops.addon.lifecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import qualeren.jointops.addon.data.UserTaskManager;
import qualeren.jointops.addon.stats.ExchangeTracker;
import qualeren.jointops.addon.pay.ProxyApi;
import qualeren.jointops.addon.receiver.UpdateReceiver;

import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.view.TipUtil;

@SuppressLint("NewApi")
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

	public static Activity currentActivity;

	private UpdateReceiver updateReceiver;
	private MissionCompleteReceiver missionReceiver;

	public static boolean paused = false;

	public AppLifecycleHandler() {
		super();
	}

	/**
	 * Registers at most once: the null check keeps repeated resumes from adding a second receiver,
	 * and the action name carries the app id, so only that app's mission broadcasts arrive here.
	 */
	private void registerMissionReceiver(Activity activity) {
		if (missionReceiver == null) {
			String appId = ProxyApi.getAppId();
			missionReceiver = new MissionCompleteReceiver(AppLifecycleHandler.this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("ACTION_ZHW_MISSION_COMPLETE_" + appId);
			activity.registerReceiver(missionReceiver, intentFilter);
		}
	}

	/**
	 * Called on both creation and resume of the game; the null check makes the second call do
	 * nothing.
	 */
	private void registerUpdateReceiver(Context context) {
		if (updateReceiver == null) {
			updateReceiver = new UpdateReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("ZFSDK_UPDATE_AVALIABLE");
			context.registerReceiver(updateReceiver, intentFilter);
		}
	}

	/**
	 * Clearing the field lets a later resume register a fresh receiver.
	 */
	private void unregisterMissionReceiver(Activity activity) {
		if (missionReceiver != null) {
			activity.unregisterReceiver(missionReceiver);
			missionReceiver = null;
		}
	}

	private void unregisterUpdateReceiver(Context context) {
		if (updateReceiver != null) {
			context.unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Log.i("ActivityLife", "Created");

		currentActivity = activity;

		String name = activity.getClass().getName();
		// Only the update receiver is set up here; the mission receiver waits for
		// onActivityResumed.
		if (name != null && name.equals(ProxyApi.getGameActivityName())) {
			registerUpdateReceiver(activity);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		Log.i("ActivityLife", "Destroyed");

		String name = activity.getClass().getName();
		if (name != null
				&& (name.equals(ProxyApi.getGameActivityName()) || name
						.equals("com.regin.tjxs.sy37.tjxs"))) {
			unregisterMissionReceiver(activity);
			unregisterUpdateReceiver(activity);
			TipUtil.stop(activity.getApplicationContext());
			UserTaskManager.getInstance().onGameStop(ProxyApi.getContext());

			AppConfig.setLoggedIn(false);

			// Ends the whole process when an update is pending, after the teardown above has run.
			if (ProxyApi.isUpdateAvailable()) {
				System.exit(0);
			}
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		Log.i("ActivityLife", "Paused");

		String name = activity.getClass().getName();
		if (name != null
				&& (name.equals(ProxyApi.getGameActivityName()) || name
						.equals("com.regin.tjxs.sy37.tjxs"))) {
			paused = true;
			ExchangeTracker.unregister(activity);
			TipUtil.stop(activity.getApplicationContext());
			UserTaskManager.getInstance().onGamePause(ProxyApi.getContext());
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		Log.i("ActivityLife", "Resumed - " + activity.getClass().getName());
		Log.i("ActivityLife", "Resumed - " + ProxyApi.getGameActivityName());

		currentActivity = activity;

		String name = activity.getClass().getName();
		if (name != null
				&& (name.equals(ProxyApi.getGameActivityName()) || name
						.equals("com.regin.tjxs.sy37.tjxs"))) {
			paused = false;
			ExchangeTracker.register(activity);
			registerUpdateReceiver(activity);
			registerMissionReceiver(activity);
			UserTaskManager.getInstance().onGameResume(ProxyApi.getContext());

			// Tips start only after login, so a resume before login leaves them off.
			if (AppConfig.isLoggedIn()) {
				TipUtil.start(activity.getApplicationContext());
			}
		} else {
			// Any other activity in front stops the tips, so they run only over the game.
			TipUtil.stop(activity.getApplicationContext());
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

}
