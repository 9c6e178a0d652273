/*
 * Handles confirming the insufficient-balance dialog by switching the main screen to its second
 * tab half a second later, through SelectEarnCoinsTabTask.
 */
package net.qualeren.jointops.addon.activity;

import android.os.Handler;

import qualeren.jointops.addon.login.DialogConfirmListener;

class EarnCoinsConfirmCallback implements DialogConfirmListener {

    /**
     * The posted task reads the main activity through this field.
     */
    final MerchandiseExchangeListener owner;

    EarnCoinsConfirmCallback(MerchandiseExchangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        new Handler().postDelayed(new SelectEarnCoinsTabTask(this), 500);
    }
}
