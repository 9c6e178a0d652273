/*
 * Receives the status of a send-code request. Status 0 starts the countdown on the verify view,
 * and -2 shows a toast saying the number is already registered. Every status, including any other
 * value, then hides the loading dialog.
 */
package qualeren.jointops.addon.login;

import android.widget.Toast;

import net.qualeren.jointops.addon.common.StatusCallback;

class SendCodeResultListener implements StatusCallback {

    final SendCodeClickListener owner;

    SendCodeResultListener(SendCodeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStatus(int status) {
        if (status == 0) {
            this.owner.owner.phoneVerifyView.startCountdown();
        } else if (status == -2) {

            Toast.makeText(this.owner.owner.activity, "手机号已经注册，请登录", Toast.LENGTH_SHORT).show();
        }
        this.owner.owner.dismissLoading();
    }
}
