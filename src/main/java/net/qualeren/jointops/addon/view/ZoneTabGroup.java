/*
 * Builds a row of three equal-width text tabs in code and keeps the index of the checked one. Each
 * tab's click goes to onClick, which finds the tab by its tag and ignores a click on the tab
 * already checked. Otherwise it updates checkedIndex, repaints every tab and only then tells the
 * listener, if one is set.
 */
package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The personal zone's tab bar, built in code: 0 exchange records, 1 messages, 2 mission records.
 * Tab 0 starts checked; the listener hears each switch to another tab.
 */
public class ZoneTabGroup extends LinearLayout implements View.OnClickListener {

    private static final String[] TITLES = {"兑换记录", "消息中心", "任务记录"};

    private final TextView[] tabs = new TextView[TITLES.length];
    private int checkedIndex = 0;
    private OnTabCheckChangedListener listener;

    public ZoneTabGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            // The tag holds the tab's index, which onClick reads back to tell the tabs apart;
            // width 0 with weight 1 splits the row evenly.
            tab.setTag(i);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs[i] = tab;
        }
        showChecked();
    }

    public void setOnCheckChangedListener(OnTabCheckChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (index == checkedIndex) {
            return;
        }
        checkedIndex = index;
        showChecked();
        if (listener != null) {
            listener.onCheckChanged(index);
        }
    }

    /**
     * The checked tab gets orange text on white, the others dark gray on light gray.
     */
    private void showChecked() {
        for (int i = 0; i < tabs.length; i++) {
            boolean checked = i == checkedIndex;
            tabs[i].setTextColor(checked ? 0xFFFF9C00 : Color.DKGRAY);
            tabs[i].setBackgroundColor(checked ? Color.WHITE : 0xFFEFEFEF);
        }
    }
}
