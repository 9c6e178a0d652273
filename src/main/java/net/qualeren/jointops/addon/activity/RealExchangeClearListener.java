/*
 * Clears the receiver phone field on the first exchange confirmation screen when the attached view
 * is clicked.
 */
package net.qualeren.jointops.addon.activity;

import android.view.View;

class RealExchangeClearListener implements View.OnClickListener {

    final ConfirmRealEntityExchangeActivity activity;

    RealExchangeClearListener(ConfirmRealEntityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.receiverPhoneInput.setText("");
    }
}
