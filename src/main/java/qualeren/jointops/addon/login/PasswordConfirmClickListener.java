/*
 * Checks the password typed into an entry field; if it passes, closes the dialog and logs in by
 * mobile number with the stored user name.
 */
package qualeren.jointops.addon.login;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.view.EnterView;

class PasswordConfirmClickListener implements View.OnClickListener{
    final LoginDialogManager panel;
    final EnterView passwordField;
    final Dialog dialog;
    final LoginCallback account;
    final String userName;

    PasswordConfirmClickListener(LoginDialogManager panel, EnterView passwordField, Dialog dialog, LoginCallback account, String userName){
        this.panel=panel;this.passwordField=passwordField;this.dialog=dialog;this.account=account;this.userName=userName;
    }

    @Override
    public void onClick(View v){
        String password = passwordField.getPwd();
        if("".equals(password)){
            Toast.makeText(panel.activity, "密码不能为空", Toast.LENGTH_SHORT).show();
        }else{
            // Accepted lengths are 6 to 32 inclusive: 5 or 33 characters are rejected, while 6 and
            // 32 pass. A rejected password keeps the dialog open so it can be corrected.
            if(password.length() < 6 || password.length() > 32){
                Toast.makeText(panel.activity, "密码格式有误，必须为6~32位！", Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            panel.loginByMobile(account, userName, password);
		}
	}
}
