package qualeren.jointops.addon.stats;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Statistics of the add-on's events (log-ins, levels, missions, exchanges, orders, payments).
 * The statistics service itself is outside this project: this class is a plain stand-in that
 * only writes each event to the log.
 */
public class ExchangeTracker {

	private static final String TAG = "ExchangeTracker";

	private static void log(String event, Object detail) {
		Log.i(TAG, event + ": " + detail);
	}

	// session of the game's activity
	public static void register(Context context) {
		log("register", context);
	}

	public static void unregister(Context context) {
		log("unregister", context);
	}

	// user
	public static void recordLogin(Context context, String userId) {
		log("login", userId);
	}

	public static void resetTracking(Context context, String userId) {
		log("reset", userId);
	}

	public static void trackLevel(Context context, String userId, int level) {
		log("level", userId + " " + level);
	}

	// missions
	public static void trackMission(String desc) {
		log("mission", desc);
	}

	public static void trackAward(String awards, String desc) {
		log("award", awards + " " + desc);
	}

	// exchanges
	public static void track(String itemId, String count, String name) {
		log("exchange item", itemId + " x" + count + " " + name);
	}

	public static void recordExchange(String itemId, String count, String price) {
		log("exchange", itemId + " x" + count + " " + price);
	}

	// payments
	public static void trackOrder(String orderId, String productName, double price,
			String currency, int count, String channel) {
		log("order", orderId + " " + productName + " " + price + " " + currency + " x" + count + " " + channel);
	}

	public static void trackPayment(String orderId) {
		log("payment", orderId);
	}

	// named events
	public static void trackEvent(String event, String value) {
		log(event, value);
	}

	public static void trackEvent(String event, Map<String, ?> attributes) {
		log(event, attributes);
	}

	public static void recordEvent(String event, String value) {
		trackEvent(event, value);
	}

	public static void recordEventWithParams(String event, Map<String, ?> attributes) {
		trackEvent(event, attributes);
	}

	public static void onEvent(String event, Map<String, ?> attributes) {
		trackEvent(event, attributes);
	}
}
