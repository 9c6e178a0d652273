/*
 * Forwards a click to the owning FlagEditText's clearText, emptying its inner field; FlagEditText
 * attaches it to its flag icon.
 */
package net.qualeren.jointops.addon.view;

import android.view.View;

/**
 * Click listener for editor icon -- clear text
 */
class ClearClickListener implements View.OnClickListener {
    final FlagEditText owner;

    ClearClickListener(FlagEditText editText) {
        super();
        this.owner = editText;
    }

    @Override
    public void onClick(View view) {
        owner.clearText();
    }
}
