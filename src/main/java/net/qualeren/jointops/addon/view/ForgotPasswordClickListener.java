/*
 * Opens a hard-coded web address through AccountUtils.openUrl, using the owning PhoneRegView's
 * context, whenever the view it is attached to is clicked.
 */
package net.qualeren.jointops.addon.view;

import android.view.View;
import qualeren.jointops.addon.data.AccountUtils;

class ForgotPasswordClickListener implements View.OnClickListener {
    final PhoneRegView outer;

    ForgotPasswordClickListener(PhoneRegView phoneRegView) {
        super();
        outer = phoneRegView;
    }

    @Override
    public void onClick(View view) {
        AccountUtils.openUrl(outer.context, "http://m.passport.example/mobile/password.php?action=phone");
    }
}
