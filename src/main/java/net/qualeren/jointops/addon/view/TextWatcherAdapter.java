package net.qualeren.jointops.addon.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher with empty methods, so a subclass overrides only the ones it needs.
 */
public class TextWatcherAdapter implements TextWatcher {

    public TextWatcherAdapter() {
        super();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
