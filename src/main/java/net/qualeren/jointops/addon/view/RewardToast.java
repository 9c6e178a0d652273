package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows the coins just earned in the middle of the screen.
 */
public class RewardToast {

    public static void show(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
