/*
 * Leaves quick login for phone registration: it closes the quick-login dialog and sets cancelled
 * so QuickLoginStatusCallback drops late statuses. It clears the handler's queued messages so no
 * delayed post still fires.
 */
package qualeren.jointops.addon.login;

import android.view.View;

import net.qualeren.jointops.addon.LoginCallback;

class BindPhoneClickListener implements View.OnClickListener{
    final LoginDialogManager panel;
    final LoginCallback account;
    BindPhoneClickListener(LoginDialogManager panel, LoginCallback account){
        this.panel=panel;this.account=account;
    }
    @Override
    public void onClick(View v){
        panel.quickRegDialog.dismiss();
        panel.cancelled = true;
        if(panel.handler != null){
            panel.handler.removeCallbacksAndMessages(null);
        }
        panel.showPhoneRegisterDialog(account, null, false);
    }
}
