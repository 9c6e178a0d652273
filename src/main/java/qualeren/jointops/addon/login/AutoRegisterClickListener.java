/*
 * Forwards a click to the manager's autoRegister with the LoginCallback captured at construction.
 */
package qualeren.jointops.addon.login;

import android.view.View;

import net.qualeren.jointops.addon.LoginCallback;

class AutoRegisterClickListener implements View.OnClickListener{
    final LoginDialogManager panel;
    final LoginCallback account;
    AutoRegisterClickListener(LoginDialogManager panel, LoginCallback account){
        this.panel=panel;this.account=account;
    }
    @Override
    public void onClick(View v){
        panel.autoRegister(account);
    }
}
