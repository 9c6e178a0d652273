/*
 * Shows the coins waiting to be collected on the main screen's collect button and toggles its red
 * dot. For the request's error codes it shows a toast instead.
 */
package net.qualeren.jointops.addon.activity;

import android.view.View;
import android.widget.Toast;

import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.PendingReceiveListener;

class ZhwPendingRewardListener implements PendingReceiveListener {

    final ZhwMainActivity activity;

    ZhwPendingRewardListener(ZhwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPendingReceiveLoaded(int resultCode, String value) {
        // Codes other than 0, 26 and 27 change nothing.
        switch (resultCode) {
            case 0:
                if (value != null) {
                    try {
                        String pendingCoins = AccountUtils.formatCoins(value);
                        activity.collectButton.setText("待领取：" + pendingCoins);
                        // The dot hides only for the exact string "0"; any other value, such as
                        // "15", shows it.
                        if ("0".equals(value)) {
                            activity.redCircleImage.setVisibility(View.GONE);
                        } else {
                            activity.redCircleImage.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 26:
                Toast.makeText(activity, "非法请求", Toast.LENGTH_SHORT).show();
                break;
            case 27:
                Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
