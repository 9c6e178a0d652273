/*
 * Resumes a blocked exchange once the phone bind dialog reports back. Result code 0 opens the
 * exchange screen for the item kept from the original selection.
 */
package net.qualeren.jointops.addon.activity;

import android.text.TextUtils;
import android.widget.Toast;

import net.qualeren.jointops.addon.entity.MerchandiseInfo;
import qualeren.jointops.addon.lifecycle.ResultCallback;

class PhoneBindResultListener implements ResultCallback {

    final MerchandiseExchangeListener owner;
    final MerchandiseInfo merchandise;

    PhoneBindResultListener(MerchandiseExchangeListener owner, MerchandiseInfo merchandise) {
        this.owner = owner;
        this.merchandise = merchandise;
    }

    @Override
    public void onResult(int resultCode, String message) {
        if (resultCode == 0) {
            owner.activity.startExchangeActivity(merchandise);
        }
        // A non-empty message is shown whether the bind succeeded or not.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
