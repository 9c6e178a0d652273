/*
 * Builds one vertical list row in code: a message line and an orange detail line stacked above a
 * horizontal bar with the time and the collection status. The constructor creates all four text
 * views once. The getters hand out the first three to be filled, while setCollectStatus sets both
 * the status word and its colour.
 */
package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import qualeren.jointops.addon.data.DensityUtils;

/**
 * One row of the mission records: the message, its detail, and a line with the time and whether
 * the reward has been collected.
 */
public class MissionItemView extends LinearLayout {

    private final TextView tvMessage;
    private final TextView tvDetail;
    private final TextView tvTime;
    private final TextView tvStatus;

    public MissionItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = DensityUtils.dpToPx(context, 10);
        setPadding(padding, padding, padding, padding);

        tvMessage = createText(context, 15, Color.DKGRAY);
        addView(tvMessage);
        tvDetail = createText(context, 13, 0xFFFF9C00);
        addView(tvDetail);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(HORIZONTAL);
        tvTime = createText(context, 12, Color.GRAY);
        // Width 0 with weight 1 makes the time take all the space the status leaves, which pushes
        // the status to the right edge.
        bottom.addView(tvTime, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvStatus = createText(context, 12, Color.GRAY);
        tvStatus.setGravity(Gravity.RIGHT);
        bottom.addView(tvStatus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottom);
    }

    private static TextView createText(Context context, int sizeSp, int color) {
        TextView text = new TextView(context);
        text.setTextSize(sizeSp);
        text.setTextColor(color);
        return text;
    }

    public TextView getTvMessage() {
        return tvMessage;
    }

    public TextView getTvDetail() {
        return tvDetail;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    /** true: the reward has been collected. */
    public void setCollectStatus(boolean collected) {
        // An uncollected reward uses the same orange as the detail line so it stands out; a
        // collected one falls back to grey.
        tvStatus.setText(collected ? "已领取" : "未领取");
        tvStatus.setTextColor(collected ? Color.GRAY : 0xFFFF9C00);
    }
}
