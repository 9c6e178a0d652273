/*
 * Handles the reply to a phone-binding check for the login dialog. Status -1 sends a bind code to
 * the phone, and 0 goes on to log in with the phone and any returned uid. Every other status stops
 * the loading indicator and shows a network error toast.
 */
package qualeren.jointops.addon.login;

import android.text.TextUtils;
import android.widget.Toast;

import net.qualeren.jointops.addon.common.ResultListener;

class BindResultCallback implements ResultListener {
    final LoginDialogManager dialog;
    final String phoneNumber;

    BindResultCallback(LoginDialogManager dialog, String phoneNumber) {
        this.dialog = dialog;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onResult(int statusCode, String uid) {
        switch (statusCode) {
            case -1: {
                dialog.sendBindCode(phoneNumber);
                break;
            }
            case 0: {
                // 返回了已绑定的账号时，填入且不可再编辑
                if (!TextUtils.isEmpty(uid)) {
                    // A non-empty uid locks the field, so the user cannot replace the bound
                    // account before the login call below.
                    dialog.phoneRegView.getBidEt().setEditable(false);
                    dialog.phoneRegView.setBid(uid);
                }
                dialog.loginWithCredentials(phoneNumber, uid);
                break;
            }
            default: {
                dialog.dismissLoading();
                Toast.makeText(dialog.activity, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
