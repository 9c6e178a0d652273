/*
 * Makes sure the touched view on the base web screen holds focus at the start and end of each
 * touch.
 */
package net.qualeren.jointops.addon.activity;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListenerBase implements View.OnTouchListener {

    final BaseWebActivity activity;

    WebViewTouchListenerBase(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Move and other actions leave focus as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
        }
        // Returning false passes the event on, so the view still scrolls and clicks as usual.
        return false;
    }
}
