package net.qualeren.jointops.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.qualeren.jointops.addon.Dispatcher;
import net.qualeren.jointops.addon.common.HttpHelper;
import net.qualeren.jointops.sdk.ContainerActivity;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.robolectric.Robolectric;

/**
 * Stand-in wiring shared by the example host and the add-on's tests (not part of any real program):
 * a host does these steps on a device; here they run under Robolectric, with the add-on's HTTP client
 * sent through the portal stand-in.
 */
public class HostSupport {

	static final Duration STEP = Duration.ofMillis(20);

	/** The host's callback object: the add-on calls its public onResult(Bundle). */
	public static class Results {
		public final List<Bundle> bundles = new ArrayList<>();
		final boolean print;

		public Results(boolean print) {
			this.print = print;
		}

		public void onResult(Bundle bundle) {
			bundles.add(bundle);
			if (print) {
				System.out.println("[host] result " + text(bundle));
			}
		}
	}

	/** Every request of the add-on goes to the portal stand-in on this port (no URL changes). */
	public static void pointAt(int port) {
		((DefaultHttpClient) HttpHelper.getHttpClient()).getParams()
				.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", port));
	}

	/**
	 * What the host does: builds the add-on context and initialises the add-on through Dispatcher over its
	 * game activity or its Application, naming GameActivity as its game activity.
	 */
	public static Dispatcher initAddon(Context host, String appId) {
		Dispatcher dispatcher = new Dispatcher();
		Context addon = dispatcher.createPackageContext(host, "net.qualeren.jointops.addon", host.getResources());
		Bundle extras = new Bundle();
		extras.putString("appid", appId);
		extras.putString("game_activity_name", GameActivity.class.getName());
		extras.putString("data_key", "demo");
		dispatcher.initialize(host, addon, extras);
		return dispatcher;
	}

	/** Calls one function of the add-on, as the host does. */
	public static void invoke(Dispatcher dispatcher, Context context, int code, Bundle extras, Object callback) {
		Intent intent = new Intent();
		intent.putExtras(extras);
		intent.putExtra("__function_code__", code);
		dispatcher.invoke(context, intent, callback);
	}

	/**
	 * Opens the next screen the add-on started: a start of the container goes through ContainerActivity,
	 * which starts the add-on activity it names. Returns null when nothing was started.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Activity openStartedScreen(Application app) throws ClassNotFoundException {
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (intent != null && ContainerActivity.class.getName().equals(intent.getComponent().getClassName())) {
			Robolectric.buildActivity(ContainerActivity.class, intent).setup();
			intent = shadowOf(app).getNextStartedActivity();
		}
		if (intent == null) {
			return null;
		}
		Class type = Class.forName(intent.getComponent().getClassName());
		return (Activity) Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper (loopj answers there) until the condition holds, for at most about 10 s. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// counted in steps: Robolectric's clock moves only as the looper is run; each step moves it 20 ms
		for (int step = 0; step < 500; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(STEP);
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Runs the main looper for about the given time, so that requests under way can answer. */
	public static void settle(long millis) throws InterruptedException {
		for (long step = 0; step < millis / 20; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(STEP);
			Thread.sleep(20);
		}
	}

	public static String text(Bundle bundle) {
		StringBuilder sb = new StringBuilder("{");
		for (String key : bundle.keySet()) {
			sb.append(sb.length() > 1 ? ", " : "").append(key).append('=').append(bundle.get(key));
		}
		return sb.append('}').toString();
	}
}
