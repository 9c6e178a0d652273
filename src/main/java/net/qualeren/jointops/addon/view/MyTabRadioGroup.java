package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import qualeren.jointops.addon.data.DensityUtils;

/**
 * The store's two tabs: 0 products, 1 tasks. A tap or selectTab() that changes the tab tells the
 * listener; switchTo() only shows a tab as selected (used to keep a second tab bar in step).
 */
public class MyTabRadioGroup extends LinearLayout implements View.OnClickListener {

    private static final String[] TITLES = {"兑换商品", "赚金币"};

    private final TextView[] tabs = new TextView[TITLES.length];
    private int selectedIndex = 0;
    private OnTabSelectedListener listener;

    public MyTabRadioGroup(Context context) {
        super(context);
        init(context);
    }

    public MyTabRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        int padding = DensityUtils.dpToPx(context, 12);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setTag(i);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs[i] = tab;
        }
        switchTo(selectedIndex);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the tab and, when that changes the tab, tells the listener. */
    public void selectTab(int index) {
        if (index == selectedIndex) {
            return;
        }
        switchTo(index);
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    /** Shows the tab as selected without telling the listener. */
    public void switchTo(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == index;
            tabs[i].setTextColor(selected ? 0xFFFF9C00 : Color.DKGRAY);
            tabs[i].setBackgroundColor(selected ? Color.WHITE : 0xFFEFEFEF);
        }
    }

    @Override
    public void onClick(View v) {
        selectTab((Integer) v.getTag());
    }
}
