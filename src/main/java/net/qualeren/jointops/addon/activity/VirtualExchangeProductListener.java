/*
 * Receives product details for ConfirmVirtualEntityExchangeActivity and, when status is 0 and a
 * description exists, shows that description in descView.
 */
package net.qualeren.jointops.addon.activity;

import android.view.View;

import qualeren.jointops.addon.data.Logger;
import qualeren.jointops.addon.data.ProductInfoListener;
import net.qualeren.jointops.addon.entity.PayStatusInfo;
import net.qualeren.jointops.addon.entity.ProductInfo;

class VirtualExchangeProductListener implements ProductInfoListener {

    final ConfirmVirtualEntityExchangeActivity activity;

    VirtualExchangeProductListener(ConfirmVirtualEntityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, ProductInfo productInfo, PayStatusInfo payStatusInfo) {
        // Nonzero statuses are ignored, so descView keeps whatever visibility it already had.
        if (status == 0) {
            Logger.debug("ConfirmVirtualEntityExchangeActivity", "status:" + status + ",product:" + productInfo);
            // productInfo is dereferenced only on status 0, so it must be non-null in that case.
            String desc = productInfo.getDescription();
            Logger.debug("ConfirmVirtualEntityExchangeActivity", "desc:" + desc);
            // The view is made visible only here, never hidden again by this listener.
            if (desc != null) {
                activity.descView.setVisibility(View.VISIBLE);
                activity.descView.setText(desc);
            }
        }
    }
}
