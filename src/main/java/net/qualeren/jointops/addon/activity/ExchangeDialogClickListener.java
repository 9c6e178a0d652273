package net.qualeren.jointops.addon.activity;

import android.app.Dialog;
import android.view.View;

import qualeren.jointops.addon.data.AccountUtils;

class ExchangeDialogClickListener implements View.OnClickListener {

    final ConfirmVirtualEntityExchangeActivity activity;
    final String url;
    final Dialog dialog;

    ExchangeDialogClickListener(ConfirmVirtualEntityExchangeActivity activity, String url, Dialog dialog) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AccountUtils.openUrl(activity.getPackageContext(), this.url);
        this.dialog.dismiss();
    }
}
