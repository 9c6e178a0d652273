/*
 * Decides which missions a player's level or coin count earns and runs them. A lazily created
 * single instance queries MissionStateStore for open missions of a type, compares each numeric
 * "condition" with the value, stamps the Bundle's USER_ID into each chosen mission map and hands
 * it to UserTaskManager.
 */
package net.qualeren.jointops.addon.common;

import android.content.Context;
import android.os.Bundle;

import qualeren.jointops.addon.cache.MissionStateStore;
import qualeren.jointops.addon.stats.ExchangeTracker;
import qualeren.jointops.addon.data.Logger;
import qualeren.jointops.addon.data.UserTaskManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.qualeren.jointops.addon.LoginCallback;

public class RewardJudge {
private static RewardJudge instance;
private String tag = "JudgeAndReward";
	private RewardJudge() {
		super();
	}

	public static RewardJudge getInstance() {
		if (instance == null) {
			RewardJudge.instance = new RewardJudge();
		}
		return instance;
	}
	private void judgeAndReward(final LoginCallback callback,
			final Context context, final Bundle data,
			final int level,
			String type, String completed) {
		// isLoggedIn also needs userExtraInfo; if userInfo is still null, the NullPointerException
		// is caught and the level goes untracked.
		if (AppConfig.isLoggedIn()) {
			try {
				ExchangeTracker.trackLevel(context, AppConfig.userInfo.userId, level);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ExchangeTracker.trackLevel(context, null, level);
		}
		List<HashMap<String, String>> missions = MissionStateStore.getInstance(context).queryMapsByTypeAndCompleted(type, completed);
		if (missions.size() != 0) {
			int i = 0;
			int limit = missions.size();

			while (i < limit) {
				HashMap<String, String> mission = missions.get(i);
				// Every reached mission runs: with conditions 5, 10 and 20 and level 12, the first
				// two run.
				if (level >= Integer.parseInt(mission.get("condition"))) {
					Logger.log(tag, "");
					mission.put("USER_ID", data.getString("USER_ID"));
					UserTaskManager.getInstance().runMission(callback, context, mission);
				}
				++i;
			}

			return;
		}
	}

	// Rewards the mission with the highest condition that the level has reached.
	private void sortAndReward(LoginCallback callback, final Context context, final Bundle data, final int level, String type, String completed) {
		List<HashMap<String, String>> missionList = MissionStateStore.getInstance(context).queryMapsByTypeAndCompleted(type, completed);
		Collections.sort(missionList, new ConditionComparator(this));
		if (missionList.size() != 0) {
			for (int i = 0; i < missionList.size(); ++i) {
				HashMap<String, String> item = missionList.get(i);
				// Example with sorted conditions 5, 10, 20: coin 12 stops at 20 and runs 10; coin
				// 3 stops at 5 and runs nothing; coin 25 passes all and falls through to run 20.
				if (level < Integer.parseInt(item.get("condition"))) {
					Logger.log(tag, "");
					if (i != 0) {
						missionList.get(i - 1).put("USER_ID", data.getString("USER_ID"));
						UserTaskManager.getInstance().runMission(callback, context, missionList.get(i - 1));
					}
					return;
				}
			}
			missionList.get(missionList.size() - 1).put("USER_ID", data.getString("USER_ID"));
			UserTaskManager.getInstance().runMission(callback, context, missionList.get(missionList.size() - 1));
			return;
		}
	}

	public void judgeLevel(final Context context, final LoginCallback callback, final Bundle data) {
		this.judgeAndReward(callback, context, data, data.getInt("LEVEL"), "3", "0");
	}

	/**
	 * The charge is added to the store first, but the comparison uses only this call's COIN_COUNT;
	 * a missing key reads as 0.
	 */
	public void judgeCoin(final Context context, final LoginCallback callback, final Bundle data) {
		int coin = data.getInt("COIN_COUNT");
		MissionStateStore.getInstance(context).addCharge(coin);
		this.sortAndReward(callback, context, data, coin, "4", "0");
	}
}
