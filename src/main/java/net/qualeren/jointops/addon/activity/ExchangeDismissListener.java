package net.qualeren.jointops.addon.activity;

import android.content.DialogInterface;

class ExchangeDismissListener implements DialogInterface.OnDismissListener {

    final ConfirmVirtualEntityExchangeActivity activity;

    ExchangeDismissListener(ConfirmVirtualEntityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
