package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import qualeren.jointops.addon.data.DensityUtils;

/**
 * What the forms built in code share: white, 15 dp padding, the rows stacked under a centred
 * title (none when the title is null), and the way their fields and buttons are made.
 */
class FormView extends LinearLayout {
    Context context;

    FormView(Context context, String title) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = DensityUtils.dp2px(context, 15);
        setPadding(padding, padding, padding, padding);
        if (title != null) {
            TextView titleView = createTitle(title);
            titleView.setGravity(Gravity.CENTER);
            addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    TextView createTitle(String text) {
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextSize(18);
        title.setTextColor(0xFF333333);
        return title;
    }

    // 45 dp high, 10 dp below the view above it
    LayoutParams fieldParams() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 45));
        params.topMargin = DensityUtils.dp2px(context, 10);
        return params;
    }

    Button createButton(String text, int textColor, int backgroundColor) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(textColor);
        button.setBackgroundColor(backgroundColor);
        return button;
    }
}
