/*
 * Confirm button of a bind prompt: closes its dialog and starts panel.bindAccount with the user
 * name and password captured when the listener was built.
 */
package qualeren.jointops.addon.login;

import android.app.Dialog;
import android.view.View;

import qualeren.jointops.addon.lifecycle.ResultCallback;
import net.qualeren.jointops.addon.LoginCallback;

class BindConfirmClickListener implements View.OnClickListener{
    final LoginDialogManager panel;
    final Dialog dialog;
    final LoginCallback account;
    final ResultCallback bindTarget;
    final String userName;
    final String password;

    BindConfirmClickListener(LoginDialogManager panel, Dialog dialog, LoginCallback account, ResultCallback bindTarget, String userName, String password){
        this.panel=panel;this.dialog=dialog;this.account=account;this.bindTarget=bindTarget;this.userName=userName;this.password=password;
    }

    @Override
    public void onClick(View v){
        // The prompt is closed before bindAccount runs, so it is not left on screen whatever that
        // call shows next.
        dialog.dismiss();
        panel.bindAccount(account, bindTarget, userName, password);
    }
}
