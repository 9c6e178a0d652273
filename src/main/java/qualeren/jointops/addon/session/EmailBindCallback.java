/*
 * Handles the reply to checking whether a saved email account is bound. It hides the loading
 * indicator that LoginManager showed, logs the status and opens the quick-login dialog for the
 * email. The last flag is true only for status 0, and every non-zero status is treated as unbound.
 */
package qualeren.jointops.addon.session;

import android.util.Log;

import qualeren.jointops.addon.login.LoginDialogManager;

import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.ResultListener;

final class EmailBindCallback implements ResultListener {
    final LoginDialogManager loginDialog;
    final LoginCallback callback;
    final String account;

    EmailBindCallback(LoginDialogManager loginDialog, LoginCallback callback, String account) {
        this.loginDialog = loginDialog;
        this.callback = callback;
        this.account = account;
    }

    @Override
    public void onResult(int statusCode, String uid) {
        loginDialog.dismissLoading();
        Log.i(LoginManager.TAG, "check email bind:" + statusCode);
        if (statusCode == 0) {
            //邮箱已绑定
            loginDialog.showQuickLoginDialog(callback, account, null, false, true);
        } else {
            //邮箱未绑定
            loginDialog.showQuickLoginDialog(callback, account, null, false, false);
        }
    }
}
