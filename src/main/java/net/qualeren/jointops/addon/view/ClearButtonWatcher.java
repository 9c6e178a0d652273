/*
 * After each edit of PhoneRegView's phone field, shows its clear button when the trimmed text is
 * non-empty and sets it GONE otherwise, so input of only spaces hides it.
 */
package net.qualeren.jointops.addon.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

class ClearButtonWatcher extends TextWatcherAdapter {
    final PhoneRegView outer;

    ClearButtonWatcher(PhoneRegView phoneRegView) {
        super();
        outer = phoneRegView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(outer.phoneEditText.getStringText())) {
            outer.clearButton.setVisibility(View.VISIBLE);
            return;
        } else {
            outer.clearButton.setVisibility(View.GONE);
            return;
        }
    }
}
