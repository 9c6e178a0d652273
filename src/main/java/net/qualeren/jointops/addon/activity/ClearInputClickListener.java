/*
 * Clears the receiver phone field on the second exchange confirmation screen when the attached
 * view is clicked.
 */
package net.qualeren.jointops.addon.activity;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {

    final ConfirmRealEntityExchange2ndActivity activity;

    ClearInputClickListener(ConfirmRealEntityExchange2ndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.receiverPhoneInput.setText("");
    }
}
