package net.qualeren.jointops.addon.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final ConfirmVirtualEntityExchangeActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(ConfirmVirtualEntityExchangeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
