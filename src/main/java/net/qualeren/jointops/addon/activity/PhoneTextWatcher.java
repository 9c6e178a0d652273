package net.qualeren.jointops.addon.activity;

import android.text.Editable;

import net.qualeren.jointops.addon.view.TextWatcherAdapter;

/**
 * Checks the receiver phone of either confirm-exchange screen once typing has paused: each change
 * records its time and sends the screen's handler a delayed message. The handler checks only
 * when more than 2000 ms have passed since the last change, so only the last message counts.
 */
class PhoneTextWatcher extends TextWatcherAdapter {

    private static final long CHECK_DELAY = 2500;

    final ConfirmRealEntityExchangeActivity activity;
    final ConfirmRealEntityExchange2ndActivity secondActivity;

    PhoneTextWatcher(ConfirmRealEntityExchangeActivity activity) {
        this.activity = activity;
        this.secondActivity = null;
    }

    PhoneTextWatcher(ConfirmRealEntityExchange2ndActivity activity) {
        this.activity = null;
        this.secondActivity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity != null) {
            activity.lastPhoneEditTime = System.currentTimeMillis();
            activity.handler.sendEmptyMessageDelayed(0, CHECK_DELAY);
        } else {
            secondActivity.lastPhoneEditTime = System.currentTimeMillis();
            secondActivity.uiHandler.sendEmptyMessageDelayed(0, CHECK_DELAY);
        }
    }
}
