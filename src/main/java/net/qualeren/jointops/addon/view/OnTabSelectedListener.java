package net.qualeren.jointops.addon.view;

/**
 * Told which tab of a MyTabRadioGroup was selected.
 */
public interface OnTabSelectedListener {
    void onTabSelected(int index);
}
