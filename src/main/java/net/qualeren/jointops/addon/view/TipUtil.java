package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Tips shown over the game while the user is logged in. AppLifecycleHandler starts them when the
 * game activity resumes logged in and stops them when it pauses or another activity comes up;
 * while they are stopped a tip is dropped.
 */
public class TipUtil {
    private static Context context;
    private static boolean started = false;
    private static Toast toast;

    /**
     * Called once a log-in has finished over the game: the tips start there and then.
     */
    public static void showTip(Context ctx) {
        start(ctx);
    }

    public static void start(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        started = true;
    }

    public static void stop(Context ctx) {
        started = false;
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void show(String tip) {
        if (!started || context == null) {
            return;
        }
        toast = Toast.makeText(context, tip, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
