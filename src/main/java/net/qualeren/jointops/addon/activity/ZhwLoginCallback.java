/*
 * Opens the login dialog through a new LoginDialogManager when the main screen's login prompt is
 * confirmed.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.login.DialogConfirmListener;
import qualeren.jointops.addon.login.LoginDialogManager;

class ZhwLoginCallback implements DialogConfirmListener {

    final ZhwMainActivity activity;

    ZhwLoginCallback(ZhwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        new LoginDialogManager().showLoginDialog(null, true);
    }
}
