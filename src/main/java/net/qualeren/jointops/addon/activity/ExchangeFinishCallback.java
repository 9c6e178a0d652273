/*
 * Finishes the second exchange confirmation screen when its dialog is confirmed, so the confirm
 * button both closes the dialog and leaves the screen.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.login.DialogConfirmListener;

class ExchangeFinishCallback implements DialogConfirmListener {

    final ConfirmRealEntityExchange2ndActivity activity;

    ExchangeFinishCallback(ConfirmRealEntityExchange2ndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
