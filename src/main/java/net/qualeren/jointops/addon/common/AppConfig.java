/*
 * Holds process-wide settings and session state as public static fields that any class reads and
 * writes directly, with no synchronization or persistence. Login state sits in loggedIn, but
 * isLoggedIn also depends on userExtraInfo, so callers must set both before a session counts as
 * logged in.
 */
package net.qualeren.jointops.addon.common;

import net.qualeren.jointops.addon.entity.UserExtraInfo;
import net.qualeren.jointops.addon.entity.UserInfo;

public class AppConfig {
	public static float density;
	public static int densityDpi;
	public static int screenHeight;
	public static int screenWidth;
	public static int retryCount;
	public static com.nostra13.universalimageloader.core.DisplayImageOptions displayImageOptions;
	public static String appId = "0";
	public static int loginType = 0;
	public static boolean soundEnabled = true;
	public static boolean loggedIn;
	public static UserInfo userInfo;
	public static UserExtraInfo userExtraInfo;
	public static String lastError = "";
	public static boolean debugMode = false;
	public static int pendingCount = 0;
	public static boolean paused = false;
	public static String pendingTab = null;
	public static boolean firstLaunch = false;
	public static boolean hasNetwork = false;
	public static String cachedTag = "";
	static {
		AppConfig.loggedIn = false;
	}

	public static class UserConfig {
		public static boolean accountBound;
		public static String loginResult;
	}

	private static int salt = 123;
	public static void setLoggedIn(boolean logged) {
		AppConfig.loggedIn = logged;
	}

	/**
	 * Clears loggedIn whenever userExtraInfo is null, so setLoggedIn(true) on its own still
	 * reports false until extra info has been stored.
	 */
	public static boolean isLoggedIn() {
		if (AppConfig.userExtraInfo == null) {
			AppConfig.loggedIn = false;
		}
		return AppConfig.loggedIn;
	}
}
