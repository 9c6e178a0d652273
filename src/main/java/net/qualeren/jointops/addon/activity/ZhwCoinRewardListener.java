package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.CoinRewardListener;
import net.qualeren.jointops.addon.view.RewardToast;

/**
 * After coins are earned, refreshes the balance and the coins waiting and shows a "+amount" toast.
 */
class ZhwCoinRewardListener implements CoinRewardListener {

    final ZhwMainActivity activity;

    ZhwCoinRewardListener(ZhwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCoinsEarned(int amount) {
        activity.loadCoinBalance();
        activity.loadPendingReward();
        RewardToast.show(activity.getPackageContext(),
                "+" + AccountUtils.formatCoinAmount(amount) + "金币");
    }
}
