/*
 * Hides the soft keyboard on any touch of the attached view on the first exchange confirmation
 * screen.
 */
package net.qualeren.jointops.addon.activity;

import android.view.MotionEvent;
import android.view.View;

import qualeren.jointops.addon.data.InputUtils;

class RealExchangeTouchListener implements View.OnTouchListener {

    final ConfirmRealEntityExchangeActivity activity;

    RealExchangeTouchListener(ConfirmRealEntityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        InputUtils.hideSoftInput(activity);
        // Returning false lets the view go on handling the touch.
        return false;
    }
}
