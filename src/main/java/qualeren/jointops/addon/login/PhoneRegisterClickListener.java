/*
 * Closes the login dialog and opens the verify dialog for the same LoginCallback, passing false as
 * its second argument.
 */
package qualeren.jointops.addon.login;

import android.view.View;

import net.qualeren.jointops.addon.LoginCallback;

class PhoneRegisterClickListener implements View.OnClickListener{
    final LoginDialogManager panel;
    final LoginCallback account;
    PhoneRegisterClickListener(LoginDialogManager panel, LoginCallback account){
        this.panel=panel;this.account=account;
    }
    @Override
    public void onClick(View v){
        panel.loginDialog.dismiss();
        panel.showVerifyDialog(account, false);
    }
}
