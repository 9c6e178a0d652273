/*
 * Finishes the exchange confirmation screen once the error dialog is confirmed. It reaches the
 * activity through the task and its result listener.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.login.DialogConfirmListener;

class ExchangeErrorDismissCallback implements DialogConfirmListener {

    final ExchangeErrorDialogTask owner;

    ExchangeErrorDismissCallback(ExchangeErrorDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.owner.activity.finish();
    }
}
