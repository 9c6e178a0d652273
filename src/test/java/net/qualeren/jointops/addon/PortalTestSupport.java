package net.qualeren.jointops.addon;

import android.app.Application;

import com.loopj.android.http.AsyncHttpClient;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.HttpHelper;
import net.qualeren.jointops.host.HostSupport;
import net.qualeren.jointops.portal.PortalServer;

import org.apache.http.impl.client.DefaultHttpClient;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import qualeren.jointops.addon.cache.MissionStateStore;
import qualeren.jointops.addon.data.UserTaskManager;
import qualeren.jointops.addon.lifecycle.AppLifecycleHandler;
import qualeren.jointops.addon.pay.ProxyApi;
import qualeren.jointops.addon.session.Session;

/**
 * Shared test helper: a portal stand-in for each test, the add-on's client pointed at it, the add-on's
 * process-wide state put back (Robolectric shares loaded classes between test classes), and the host's
 * steps from HostSupport (initAddon, invoke, openStartedScreen, waitFor, Results).
 */
public class PortalTestSupport extends HostSupport {

	/** Starts a fresh portal stand-in, points the add-on's client at it and resets the add-on's state. */
	public static PortalServer startPortal() throws Exception {
		reset();
		PortalServer portal = new PortalServer();
		pointAt(portal.start());
		return portal;
	}

	public static Dispatcher initAddon(String appId) {
		return initAddon(RuntimeEnvironment.getApplication(), appId);
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void reset() throws Exception {
		// Requests of the previous test still under way end first, and their answers are dropped, so
		// that none reaches this test's fresh state.
		ThreadPoolExecutor requests = (ThreadPoolExecutor) get(AsyncHttpClient.class, "threadPool",
				get(HttpHelper.class, "httpClient", null));
		for (int i = 0; i < 1000 && (requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()); i++) {
			Thread.sleep(20);
		}
		ShadowPausedLooper.resetLoopers();
		for (String name : new String[] { "appId", "channel", "customChannel", "gameActivityName", "dataKey",
				"application", "currentActivity", "appContext" }) {
			set(ProxyApi.class, name, null);
		}
		ProxyApi.initialized = false;
		set(ProxyApi.class, "configVersion", -1);
		set(MissionStateStore.class, "instance", null);
		set(MissionStateStore.class, "helper", null);
		set(MissionStateStore.class, "database", null);
		set(Session.class, "instance", null);
		set(UserTaskManager.class, "instance", null);
		AppLifecycleHandler.currentActivity = null;
		AppLifecycleHandler.paused = false;
		AppConfig.setLoggedIn(false);
		AppConfig.userInfo = null;
		AppConfig.userExtraInfo = null;
		AppConfig.pendingTab = null;
		AppConfig.retryCount = 0;
		((DefaultHttpClient) HttpHelper.getHttpClient()).getCookieStore().clear();
	}

	static Object get(Class<?> type, String name, Object owner) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static void set(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
