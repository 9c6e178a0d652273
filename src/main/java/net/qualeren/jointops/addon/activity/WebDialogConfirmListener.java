/*
 * Answers a JavaScript dialog from the web page as confirmed when the dialog's button is clicked.
 */
package net.qualeren.jointops.addon.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class WebDialogConfirmListener implements DialogInterface.OnClickListener {

    final BaseWebActivity activity;
    final JsResult result;

    WebDialogConfirmListener(BaseWebActivity activity, JsResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // JsResult.confirm lets the page's script continue with a positive result.
        result.confirm();
    }
}
