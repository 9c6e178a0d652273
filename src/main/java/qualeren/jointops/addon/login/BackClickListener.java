/*
 * Click handler for the back button of the phone-verification dialog. It hides that dialog and
 * reopens the login dialog as non-cancelable, passing on the callback it was built with.
 */
package qualeren.jointops.addon.login;

import android.view.View;

import net.qualeren.jointops.addon.LoginCallback;

class BackClickListener implements View.OnClickListener {

    final LoginDialogManager owner;
    final LoginCallback callback;

    BackClickListener(LoginDialogManager owner, LoginCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.owner.verifyDialog.dismiss();
        this.owner.showLoginDialog(this.callback, false);
    }
}
