/*
 * Shows the message from a failed exchange response in a one-button dialog on the confirmation
 * screen. Confirming the dialog closes the screen through ExchangeErrorDismissCallback.
 */
package net.qualeren.jointops.addon.activity;

import net.qualeren.jointops.addon.entity.ExchangeReturnedData;
import qualeren.jointops.addon.login.AlertDialogBuilder;

class ExchangeErrorDialogTask implements Runnable {

    final ExchangeResultListener owner;
    final ExchangeReturnedData data;

    ExchangeErrorDialogTask(ExchangeResultListener owner, ExchangeReturnedData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // ExchangeResultListener runs this through runOnUiThread, because Android dialogs must be
        // built and shown on the UI thread.
        new AlertDialogBuilder(owner.activity, owner.activity.getPackageContext())
                .setMessages(new String[]{data.getMessage()})
                .setButtons(new String[]{"确定"})
                .setListener(new ExchangeErrorDismissCallback(this))
                .create()
                .show();
    }
}
