package qualeren.jointops.addon.data;

import android.content.Context;

/**
 * dp to pixels; the three names are one conversion.
 */
public class DensityUtils {

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static int dp2px(Context context, int dp) {
		return dpToPx(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}
}
