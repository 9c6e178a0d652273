/*
 * Shows the tip from a pay-status lookup in the first exchange confirmation screen's tip view, but
 * only when the lookup succeeds.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.ProductInfoListener;
import net.qualeren.jointops.addon.entity.PayStatusInfo;
import net.qualeren.jointops.addon.entity.ProductInfo;

class RealExchangeProductListener implements ProductInfoListener {

    final ConfirmRealEntityExchangeActivity activity;

    RealExchangeProductListener(ConfirmRealEntityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int flag, ProductInfo productInfo, PayStatusInfo payStatusInfo) {
        // A non-zero flag or a null status leaves the current tip text unchanged.
        if (flag != 0 || payStatusInfo == null) {
            return;
        }
        activity.loginTipView.setText(payStatusInfo.getTip());
    }
}
