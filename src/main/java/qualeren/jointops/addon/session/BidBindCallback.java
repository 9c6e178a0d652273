/*
 * Handles the reply to checking whether a saved account ID, one that is neither a phone number nor
 * an email, is bound. It logs the status, hides the loading indicator and opens the quick-login
 * dialog for that account. The last flag is true only for status 0, so any non-zero status, errors
 * included, takes the unbound path.
 */
package qualeren.jointops.addon.session;

import android.util.Log;

import qualeren.jointops.addon.login.LoginDialogManager;

import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.ResultListener;

final class BidBindCallback implements ResultListener {
    final LoginDialogManager loginDialog;
    final LoginCallback callback;
    final String account;

    BidBindCallback(LoginDialogManager loginDialog, LoginCallback callback, String account) {
        this.loginDialog = loginDialog;
        this.callback = callback;
        this.account = account;
    }

    @Override
    public void onResult(int statusCode, String uid) {
        Log.i(LoginManager.TAG, "check bid bind:" + statusCode);
        loginDialog.dismissLoading();
        if (statusCode == 0) {
            //best ID已绑定
            loginDialog.showQuickLoginDialog(callback, account, null, false, true);
        } else {
            //best ID未绑定
            loginDialog.showQuickLoginDialog(callback, account, null, false, false);
        }
    }
}
