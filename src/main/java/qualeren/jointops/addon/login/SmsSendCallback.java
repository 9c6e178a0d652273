/*
 * Handles the reply to sending an SMS verification code. On 0 it confirms with a toast and starts
 * the phone view's countdown; otherwise it shows the server's result text as the toast.
 */
package qualeren.jointops.addon.login;

import android.widget.Toast;

import net.qualeren.jointops.addon.common.ResultListener;

class SmsSendCallback implements ResultListener{
    final LoginDialogManager panel;

    SmsSendCallback(LoginDialogManager panel){
        this.panel=panel;
    }

    @Override
    public void onResult(int what, String result){
        panel.dismissLoading();
        switch(what){
            case 0:
                Toast.makeText(panel.activity, "验证码发送成功", Toast.LENGTH_SHORT).show();
                panel.phoneRegView.startCountdown();
                break;
            default:
                Toast.makeText(panel.activity, result, Toast.LENGTH_SHORT).show();
                break;
        }
	}
}
