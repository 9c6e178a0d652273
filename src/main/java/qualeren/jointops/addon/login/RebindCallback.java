/*
 * Handles the reply to rebinding an account. On code 0 it reads the phone number and code still
 * held in the phone registration view. If AppConfig marks the account bound it finishes; otherwise
 * it shows loading again and verifies the account with those values. Any other code is reported as
 * a network error.
 */
package qualeren.jointops.addon.login;

import android.util.Log;
import android.widget.Toast;

import qualeren.jointops.addon.lifecycle.ResultCallback;
import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.ResultListener;

class RebindCallback implements ResultListener{
    final LoginDialogManager panel;
    final ResultCallback target;
    final LoginCallback account;

    RebindCallback(LoginDialogManager panel, ResultCallback target, LoginCallback account){
        this.panel=panel;this.target=target;this.account=account;
    }

    @Override
    public void onResult(int what, String result){
        panel.dismissLoading();
        switch(what){
            case 0:
				{
                Log.i("MyDialog", "rebind new Id:" + result);
                String phoneNumber = panel.phoneRegView.getPhoneNumber();
                String code = panel.phoneRegView.getCode();
                Log.i("MyDialog", "m:" + phoneNumber);
                if(AppConfig.UserConfig.accountBound){
                    // With no target, the user goes to quick login with the phone number and no
                    // password; with a target, that callback is told the operation succeeded, with
                    // result 0.
                    if(target == null){
                        panel.showQuickLoginDialog(account, phoneNumber, null, false, true);
					}else{
                        target.onResult(0, "操作成功");
					}
				}else{
                    panel.showLoading(false);
                    panel.verifyAccount(account, target, phoneNumber, code, true);
				}
				}
                break;
            default:
                Toast.makeText(panel.activity, "网络异常", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
