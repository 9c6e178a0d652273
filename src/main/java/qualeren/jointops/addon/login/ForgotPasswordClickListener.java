/*
 * When clicked, opens a fixed password recovery web page through AccountUtils.openUrl in the
 * panel's activity; nothing from the user is added to the address.
 */
package qualeren.jointops.addon.login;

import android.view.View;

import qualeren.jointops.addon.data.AccountUtils;

class ForgotPasswordClickListener implements View.OnClickListener{
    final LoginDialogManager panel;

    ForgotPasswordClickListener(LoginDialogManager panel){
        this.panel=panel;
    }

    @Override
    public void onClick(View v){
        AccountUtils.openUrl(panel.activity, "http://m.accounts.example/mobile/password.php?action=phone");
    }
}
