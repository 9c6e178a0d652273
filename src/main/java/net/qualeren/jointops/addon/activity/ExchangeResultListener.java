/*
 * Receives the outcome of an exchange request and moves each reaction onto the UI thread. A
 * response code of "0" saves the receiver details and shows success, and any other code shows the
 * server's message. A request error offers a retry.
 */
package net.qualeren.jointops.addon.activity;

import net.qualeren.jointops.addon.common.ExchangeListener;
import qualeren.jointops.addon.data.Logger;
import net.qualeren.jointops.addon.entity.ExchangeReturnedData;

class ExchangeResultListener implements ExchangeListener {

    final ConfirmRealEntityExchange2ndActivity activity;

    ExchangeResultListener(ConfirmRealEntityExchange2ndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ExchangeReturnedData data) {
        Logger.log("ConfirmRealEntityExchange2ndActivity", "mExchangeReturnedData.name == " + data.name);
        // Only the exact string "0" counts as success; a null or other code goes to the error
        // dialog.
        if ("0".equals(data.code)) {
            activity.runOnUiThread(new ExchangeSaveTask(this));
        } else {
            activity.runOnUiThread(new ExchangeErrorDialogTask(this, data));
        }
    }

    @Override
    public void onError(String error) {
        activity.showRetryDialog();
    }
}
