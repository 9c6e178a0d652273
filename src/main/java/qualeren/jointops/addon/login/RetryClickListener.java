/*
 * Retry action on the quick registration dialog. When the network is available it resets the
 * dialog's success, failure and username views and reopens quick login with the same credentials,
 * passing false as the last argument. Offline it only shows a toast and leaves the dialog as it
 * is.
 */
package qualeren.jointops.addon.login;

import android.view.View;
import android.widget.Toast;

import qualeren.jointops.addon.data.AccountUtils;
import net.qualeren.jointops.addon.LoginCallback;

class RetryClickListener implements View.OnClickListener{
    final LoginDialogManager panel;
    final LoginCallback account;
    final String userName;
    final String password;
    RetryClickListener(LoginDialogManager panel, LoginCallback account, String userName, String password){
        this.panel=panel;this.account=account;this.userName=userName;this.password=password;
    }
    @Override
    public void onClick(View v){
        if(AccountUtils.isNetworkAvailable(panel.activity)){
            // Each view's animation is cleared before the view is hidden, so none of the three is
            // still animating when it is set to GONE.
            panel.quickRegView.getLoginSuccessView(null, 0).clearAnimation();
            panel.quickRegView.getLoginSuccessView(null, 0).setVisibility(View.GONE);
            panel.quickRegView.getLoginFailView().clearAnimation();
            panel.quickRegView.getLoginFailView().setVisibility(View.GONE);
            panel.quickRegView.getUsernameView(null).clearAnimation();
            panel.quickRegView.getUsernameView(null).setVisibility(View.GONE);
            panel.quickRegDialog.dismiss();
            panel.showQuickLoginDialog(account, userName, password, false, false);
        }else{
            Toast.makeText(panel.activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
