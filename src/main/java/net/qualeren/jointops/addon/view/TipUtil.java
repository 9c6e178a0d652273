package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Tips shown over the game while the user is logged in. AppLifecycleHandler starts them when the
 * game activity resumes logged in and stops them when it pauses or another activity comes up; a
 * tip that arrives while they are stopped waits for the next start.
 */
public class TipUtil {
    private static Context context;
    private static boolean started = false;
    private static String pendingTip;
    private static Toast toast;

    /**
     * Called once a log-in has finished over the game: starts the tips with a welcome.
     */
    public static void showTip(Context ctx) {
        start(ctx);
        show("欢迎回来，完成任务即可领取奖励");
    }

    public static void start(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        started = true;
        if (pendingTip != null) {
            show(pendingTip);
        }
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
            pendingTip = tip;
            return;
        }
        pendingTip = null;
        toast = Toast.makeText(context, tip, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
