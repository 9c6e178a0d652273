package net.qualeren.jointops.addon.activity;

import net.qualeren.jointops.addon.common.AppConfig;
import qualeren.jointops.addon.login.DialogConfirmListener;
import qualeren.jointops.addon.pay.ProxyApi;

/**
 * After confirmation, uses the same phone-binding rule as the exchange check to choose between
 * the phone register dialog and collecting the reward.
 */
class ZhwBindCheckCallback implements DialogConfirmListener {

    final ZhwMainActivity activity;

    ZhwBindCheckCallback(ZhwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (!AppConfig.userInfo.phoneBound && ProxyApi.getConfigVersion() == 100) {
            activity.showPhoneRegisterDialog();
        } else {
            activity.collectReward();
        }
    }
}
