/*
 * Turns a posted Message whose obj is a LoginCallback into a call to the manager's onLoginSuccess.
 * A null obj is ignored, and any other type of obj would fail the cast.
 */
package qualeren.jointops.addon.login;

import android.os.Handler;
import android.os.Message;

import net.qualeren.jointops.addon.LoginCallback;

class DialogHandler extends Handler {

    final LoginDialogManager owner;

    DialogHandler(LoginDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoginCallback cb = (LoginCallback) msg.obj;
        if (cb != null)
            this.owner.onLoginSuccess(cb);
    }
}
