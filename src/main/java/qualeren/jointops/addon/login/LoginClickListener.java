/*
 * Handles the login button: reads the user name and password from the login view and, when both
 * are filled, chooses the login path from the form of the user name. Mobile numbers go straight to
 * the quick login dialog. Emails and other IDs first ask the server whether the account is bound,
 * and the bind callbacks then reopen quick login with the answer, reading panel and account from
 * this listener.
 */
package qualeren.jointops.addon.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.EmailValidator;
import net.qualeren.jointops.addon.LoginCallback;

class LoginClickListener implements View.OnClickListener{
    final LoginDialogManager panel;
    final LoginCallback account;

    LoginClickListener(LoginDialogManager panel, LoginCallback account){
        this.panel=panel;this.account=account;
    }

    @Override
    public void onClick(View v){
        String userName=panel.loginView.getUName();
        String password=panel.loginView.getPwd();
        if(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(userName)){
            // The login dialog is closed on all three paths; if either field is empty it stays
            // open and only a toast appears.
            panel.loginDialog.dismiss();
            if(AccountUtils.isMobileNumber(userName)){
                panel.showQuickLoginDialog(account, userName, password, false, true);
            }else if(EmailValidator.isEmail(userName)){
                panel.showLoading(false);
                net.qualeren.jointops.addon.common.AccountManager.checkEmailBound(userName, new EmailBindCallback(
                            this,userName,password));
            }else{
                panel.showLoading(false);
                net.qualeren.jointops.addon.common.AccountManager.checkBidBound(userName, new BidBindCallback(
                            this,userName,password));
            }
        }else{
            Toast.makeText(panel.activity, "账号或密码为空", Toast.LENGTH_SHORT).show();
        }
    }
}
