/*
 * Handles a ResultListener result for the quick-login dialog. On 0 it stores the result string in
 * AppConfig.UserConfig.loginResult and posts the LoginCallback to the manager's handler after
 * three seconds. On -3, -2 and 11 it shows the fail line with the slide animation. On -1 and 27 it
 * toasts and returns to the login dialog; other codes are ignored.
 */
package qualeren.jointops.addon.login;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.ResultListener;

class SessionBindCallback implements ResultListener{
    final LoginDialogManager panel;
    final LoginCallback account;

    SessionBindCallback(LoginDialogManager panel, LoginCallback account){
        this.panel=panel;this.account=account;
    }

    @Override
    public void onResult(int what, String result){
        switch(what){
            case 0:
                // Stored before posting, so the value is in place by the time the handler gets the
                // message.
                AppConfig.UserConfig.loginResult = result;
                Message msg = panel.handler.obtainMessage();
                msg.obj = account;
                panel.handler.sendMessageDelayed(msg, 3 * 1000);
                break;
            case -3:
            case -2:
            case 11:
				{
                panel.successView.setVisibility(View.GONE);
                panel.failView.setVisibility(View.VISIBLE);
                panel.usernameView.setVisibility(View.GONE);
                Animation animation = panel.getSlideAnimation();
                panel.failView.startAnimation(animation);
				}
                break;
            case -1:
            case 27:
                // The toast uses the manager's activity as its context, and the quick-login dialog
                // is dismissed before the login dialog opens.
                Toast.makeText(panel.activity, "请先登录", Toast.LENGTH_SHORT).show();
                panel.quickRegDialog.dismiss();
                panel.showLoginDialog(account, false);
                break;
            default:
                break;
        }
    }
}
