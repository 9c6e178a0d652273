/*
 * Maps a login status code to the next step of the phone flow. Code 1 closes the phone
 * registration dialog and moves on to panel.checkBinding with the stored uid, 2 does nothing, and
 * every other code clears loading and shows a retry message.
 */
package qualeren.jointops.addon.login;

import android.widget.Toast;

import qualeren.jointops.addon.lifecycle.ResultCallback;
import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.LoginStatusCallback;

class OperationResultCallback implements LoginStatusCallback{
    final LoginDialogManager panel;
    final LoginCallback account;
    final ResultCallback target;
    final String uid;

    OperationResultCallback(LoginDialogManager panel, LoginCallback account, ResultCallback target, String uid){
        this.panel=panel;this.account=account;this.target=target;this.uid=uid;
    }

    @Override
    public void onStatus(int code){
        switch(code){
            case 1:
                panel.phoneRegDialog.dismiss();
                panel.checkBinding(account, target, uid);
                break;
            case 2:
                // Code 2 leaves the dialogs and the loading indicator exactly as they are.
                break;
            default:
                panel.dismissLoading();
                Toast.makeText(panel.activity, "操作失败,请重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
