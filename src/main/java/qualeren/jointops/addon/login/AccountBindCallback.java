/*
 * Handles the server reply to binding an account to a phone number. On success it marks the
 * account and phone as bound in the shared AppConfig state and closes the phone registration
 * dialog. It then records the bound user name in the app's private preferences and continues into
 * panel.bindAccount. On failure it only shows the server's message.
 */
package qualeren.jointops.addon.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import qualeren.jointops.addon.lifecycle.ResultCallback;
import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.ResultListener;

class AccountBindCallback implements ResultListener{
    final LoginDialogManager panel;
    final String userName;
    final LoginCallback account;
    final ResultCallback resultCallback;

    AccountBindCallback(LoginDialogManager panel, String userName, LoginCallback account, ResultCallback resultCallback){
        this.panel=panel;this.userName=userName;this.account=account;this.resultCallback=resultCallback;
    }

    @Override
    public void onResult(int what, String result){
        // Loading is cleared before either branch. The phone registration dialog is dismissed only
        // on success, so a failed bind leaves it open for another try.
        panel.dismissLoading();
        if(what == 0){
            AppConfig.UserConfig.accountBound = true;
            AppConfig.userInfo.phoneBound = true;
            panel.phoneRegDialog.dismiss();
            SharedPreferences settings = panel.activity.getSharedPreferences(panel.activity.getPackageName(),
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Both edits go through one editor, so the second commit writes login_account again
            // together with quick_reg set to false.
            editor.putString("login_account", userName).commit();
            editor.putBoolean("quick_reg", false).commit();
            Toast.makeText(panel.activity, "绑定成功", Toast.LENGTH_SHORT).show();
            // Passes null for the password, unlike BindConfirmClickListener, which supplies one to
            // the same method.
            panel.bindAccount(account, resultCallback, userName, null);
        }else{
            Toast.makeText(panel.activity, result, Toast.LENGTH_SHORT).show();
        }
    }
}
