package net.qualeren.jointops.addon.activity;

import android.text.TextUtils;
import android.widget.Toast;

import qualeren.jointops.addon.lifecycle.ResultCallback;

/**
 * Collects the reward after a successful bind (code 0). Any message is shown, whatever the
 * result.
 */
class ZhwPhoneRegisterResultListener implements ResultCallback {

    final ZhwMainActivity activity;

    ZhwPhoneRegisterResultListener(ZhwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result, String msg) {
        if (result == 0) {
            activity.collectReward();
        }
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
