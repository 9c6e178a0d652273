package net.qualeren.jointops.addon.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds drawn in code, since the views of this package use no drawable resources.
 */
public class DrawableFactory {

    /**
     * A white box with a thin grey border and slightly rounded corners, for input fields.
     */
    public static Drawable createBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(2, 0xFFDDDDDD);
        drawable.setCornerRadius(8);
        return drawable;
    }
}
