/*
 * Reacts to quick-login status codes by driving the LoginDialogManager's package-visible views,
 * dialogs and handler. On -4 it hides the success and username lines and slides in the fail line.
 * On -3 and -1 it falls back to the login dialog. On 2 it either verifies the session at once or
 * posts the LoginCallback to the handler three seconds later. Other codes do nothing.
 */
package qualeren.jointops.addon.login;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import qualeren.jointops.addon.data.Logger;
import qualeren.jointops.addon.pay.ProxyApi;
import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.LoginStatusCallback;

class QuickLoginStatusCallback implements LoginStatusCallback {
    final LoginDialogManager owner;
    final LoginCallback callback;

    QuickLoginStatusCallback(LoginDialogManager parent, LoginCallback callback) {
        this.owner = parent;
        this.callback = callback;
    }

    @Override
    public void onStatus(int status) {
        Logger.info("MyDialog", "login status:" + status);
        // The switch-account and bind-phone clicks set this flag, so statuses that arrive after
        // leaving quick login do not touch the dismissed dialog.
        if (this.owner.cancelled) {
            return;
        }
        switch (status) {
            case -4:
                Logger.error("MyDialog", "network error!");
                this.owner.successView.setVisibility(View.GONE);

                this.owner.failView.setVisibility(View.VISIBLE);
                this.owner.usernameView.setVisibility(View.GONE);

                Animation inAnim = this.owner.getSlideAnimation();

                this.owner.failView.startAnimation(inAnim);
                break;
            case -3:
            case -1:
                this.owner.quickRegDialog.dismiss();
                this.owner.showLoginDialog(this.callback, false);
                break;
            case 2:
                // Only config version 100 verifies right away; otherwise the delayed message is
                // skipped when the handler is null.
                if (ProxyApi.getConfigVersion() == 100) {
                    this.owner.verifySession(this.callback);
                } else if (this.owner.handler != null) {
                    Message msg = this.owner.handler.obtainMessage();
                    msg.obj = this.callback;
                    this.owner.handler.sendMessageDelayed(msg, 3000L);
                }
                break;
        }
    }
}
