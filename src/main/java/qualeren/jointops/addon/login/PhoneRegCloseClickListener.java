/*
 * Closes the phone-registration dialog. When no quick-registration dialog exists, the result
 * callback, if set, gets status -234 with null data. Otherwise the user goes back to the
 * quick-login dialog with an empty account.
 */
package qualeren.jointops.addon.login;

import android.view.View;

import qualeren.jointops.addon.lifecycle.ResultCallback;

import net.qualeren.jointops.addon.LoginCallback;

/**
 * 点击关闭手机注册
 */
class PhoneRegCloseClickListener implements View.OnClickListener {
    final LoginDialogManager dialog;
    final ResultCallback resultCallback;
    final LoginCallback callback;

    PhoneRegCloseClickListener(LoginDialogManager dialogManager, ResultCallback resultCallback, LoginCallback callback) {
        this.dialog = dialogManager;
        this.resultCallback = resultCallback;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (dialog.quickRegDialog == null) {
            dialog.phoneRegDialog.dismiss();
            if (resultCallback != null)
                resultCallback.onResult(-234, null);
        } else {
            dialog.phoneRegDialog.dismiss();
            dialog.showQuickLoginDialog(callback, "", null, false, false);
        }
    }
}
