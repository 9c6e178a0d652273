/*
 * Ends the auto-login wait on the main screen. The loading dialog closes for every status, and
 * status 2 also reloads the page data.
 */
package net.qualeren.jointops.addon.activity;

import net.qualeren.jointops.addon.common.LoginStatusCallback;

class ZhwAutoLoginListener implements LoginStatusCallback {

    final ZhwMainActivity activity;

    ZhwAutoLoginListener(ZhwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatus(int status) {
        BaseActivity.dismissLoadingDialog();
        if (status == 2) {
            activity.refreshPageData();
        }
    }
}
