/*
 * Static helpers whose only shared state is AppConfig: initialize sets the global image loader,
 * its default display options and the stored screen size. The other calls are independent: coin
 * formatting, phone and email checks, string preferences, and network or browser access.
 */
package qualeren.jointops.addon.data;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import net.qualeren.jointops.addon.common.AppConfig;

/**
 * Small helpers of the add-on: start-up, number formats, input checks, preferences, screen, network.
 */
public class AccountUtils {

	// mainland mobile numbers: 11 digits starting with 1
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	/**
	 * Sets up the image loader (once) and its display options, and reads the screen size.
	 */
	public static void initialize(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		// The image loader is a process-wide singleton, so only the first call initializes it,
		// using the application context when there is one.
		if (!loader.isInited()) {
			Context app = context.getApplicationContext();
			loader.init(ImageLoaderConfiguration.createDefault(app != null ? app : context));
		}
		if (AppConfig.displayImageOptions == null) {
			AppConfig.displayImageOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true).build();
		}
		updateScreenSize(context);
	}

	/**
	 * Counts the text of view from `from` up to `to` in `duration` ms.
	 */
	public static void animateNumber(Context context, final TextView view, int to, int duration, int from) {
		// ofInt yields whole numbers, so each update writes an integer; from 0 to 100 over 1000 ms
		// the text steps through values in between and ends on 100.
		ValueAnimator animator = ValueAnimator.ofInt(from, to);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				view.setText(String.valueOf(animation.getAnimatedValue()));
			}
		});
		animator.start();
	}

	/**
	 * Coin numbers with thousands separators ("12345" → "12,345"); text that is no whole number
	 * is returned as it is.
	 */
	public static String formatCoins(String value) {
		try {
			// trim lets padded input through, so " 1200 " gives "1,200"; a sign is kept, so
			// "-5000" gives "-5,000".
			return new DecimalFormat("#,##0").format(Long.parseLong(value.trim()));
		} catch (Exception e) {
			// Catches non-numeric text and also null, where trim throws, so null comes back as
			// null.
			return value;
		}
	}

	public static String formatCoinAmount(int value) {
		return formatCoins(String.valueOf(value));
	}

	public static String formatAmount(String value) {
		return formatCoins(value);
	}

	public static String formatAwards(String value) {
		return formatCoins(value);
	}

	public static boolean isPhoneNumber(String text) {
		// Input is trimmed before matching; twelve digits, or eleven starting with a digit other
		// than 1, fail.
		return text != null && PHONE.matcher(text.trim()).matches();
	}

	public static boolean isMobileNumber(String text) {
		return isPhoneNumber(text);
	}

	public static boolean isValidPhone(String text) {
		return isPhoneNumber(text);
	}

	// an account is a phone number or an email address
	public static boolean isValidAccount(String account) {
		return isPhoneNumber(account) || EmailValidator.isEmail(account);
	}

	public static String getPrefString(Context context, String key, String defValue) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		// commit writes at once and its result is ignored; every key shares the preference file
		// named after the package.
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static void updateScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		AppConfig.screenWidth = metrics.widthPixels;
		AppConfig.screenHeight = metrics.heightPixels;
	}

	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Only a connected network counts; no active network gives false.
		return info != null && info.isConnected();
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a non-activity context start the viewer; when nothing handles the URL the
		// exception is printed and the call returns.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
