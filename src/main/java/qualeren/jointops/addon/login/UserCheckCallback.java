/*
 * Handles the result of checking a user name and code. Status 0 opens the entry dialog for that
 * user name, -2 says the number is already registered, and -3 goes back to the verification
 * dialog.
 */
package qualeren.jointops.addon.login;

import android.util.Log;
import android.widget.Toast;

import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.EmailCheckCallback;

class UserCheckCallback implements EmailCheckCallback{
    final LoginDialogManager panel;
    final LoginCallback account;
    final String userName;

    UserCheckCallback(LoginDialogManager panel, LoginCallback account, String userName){
        this.panel=panel;this.account=account;this.userName=userName;
    }

    @Override
    public void onStatus(int status){
        Log.i("MyDialog", "checkUserAndCode status:" + status);
        panel.dismissLoading();
        // Any other status only clears the loading indicator and shows nothing.
        if(status == 0){
            panel.showEnterDialog(account, userName, false);
        }else if(status == -2){
            Toast.makeText(panel.activity, "该手机号已注册，请登录", Toast.LENGTH_SHORT).show();
        }else if(status == -3){
            panel.showVerifyDialog(account, false);
        }
    }
}
