/*
 * Shows a dialog-themed confirmation for giving up a payment. Close and "no" only finish the
 * activity. "Yes" returns a cancel result that carries close and finish flags to the caller,
 * reports a payment-failure event with the launch prices divided by 100, and then finishes. The
 * launch extra "finish" also changes the dialog text in setContentViewsData.
 */
package net.qualeren.jointops.addon.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import qualeren.jointops.addon.stats.ExchangeTracker;
import net.qualeren.jointops.addon.R;

/**
 * <br> ClassName:   PayExitActivity 
 * <br> Description: 放弃支付
 * <br>
 */
public class PayExitActivity extends BaseActivity {
    @Override
    public void findViewsById(View hostView) {
        hostView.findViewById(R.id.close).setOnClickListener(this);
        hostView.findViewById(R.id.no).setOnClickListener(this);
        hostView.findViewById(R.id.yes).setOnClickListener(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.pay_dialog;
    }

    @Override
    public boolean isDialogTheme() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Both buttons leave without setting any result, so the caller gets no close flag.
        if (id == R.id.close || id == R.id.no) {
            this.finish();
        } else if (id == R.id.yes) {

            // 把关闭界面消息传回去。
            Intent intent = new Intent();
            intent.putExtra("close", true);
            // Copies the "finish" launch extra back unchanged, so the caller gets the flag it
            // passed in.
            intent.putExtra("finish", this.intentExtras.getBoolean("finish"));
            this.setResult4sdk(RESULT_CANCELED, intent);

            // 上报用户放弃支付事件
            HashMap<String, Object> props = new HashMap<>();
            double final_price;
            double price;
            int num;
            try {
                // The three values arrive as strings in the launch extras and are parsed here.
                final_price = Double.parseDouble(intentExtras.getString("final_price"));
                price = Double.parseDouble(intentExtras.getString("price"));
                num = Integer.parseInt(intentExtras.getString("num"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Fallback values let the event still be sent: -100 becomes -1.0 after the
                // division below, and num becomes 1.
                final_price = -100;
                price = -100;
                num = 1;
            }

            // Prices are divided by 100 before reporting, so a price string of "1999" is reported
            // as 19.99.
            props.put("price", price / 100);
            props.put("num", num);
            props.put("final_price", final_price / 100);
            props.put("reson", "用户放弃支付");
            ExchangeTracker.onEvent("支付失败-手游", props);

            this.finish();
        }
    }

    @Override
    public void setContentViewsData(View hostView) {
        // When "finish" is true, the second line of text is hidden and the first line is replaced
        // with the back-to-game string.
        if (this.intentExtras.getBoolean("finish")) {
            hostView.findViewById(R.id.word2).setVisibility(View.GONE);
            ((TextView) hostView.findViewById(R.id.word1)).setText(R.string.back_to_game);
        }
    }
}
