package net.qualeren.jointops.addon.view;

import android.view.View;

/**
 * Click listener for editor icon -- clear text
 */
class ClearClickListener implements View.OnClickListener {
    final FlagEditText owner;

    ClearClickListener(FlagEditText met) {
        super();
        this.owner = met;
    }

    @Override
    public void onClick(View view) {
        // Clearing fires the field's text watchers, which then see an empty string.
        owner.clearText();
    }
}
