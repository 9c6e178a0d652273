/*
 * Closes the second exchange confirmation screen when its dialog is cancelled, so cancelling
 * leaves the screen instead of returning to it.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.login.DialogCancelListener;

class ExchangeCancelCallback implements DialogCancelListener {

    final ConfirmRealEntityExchange2ndActivity activity;

    ExchangeCancelCallback(ConfirmRealEntityExchange2ndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
