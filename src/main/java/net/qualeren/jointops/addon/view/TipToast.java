package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Short message about a mission's outcome.
 */
public class TipToast {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
