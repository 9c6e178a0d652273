package net.qualeren.jointops.addon.view;

/**
 * Told which tab of a ZoneTabGroup the user switched to.
 */
public interface OnTabCheckChangedListener {
    void onCheckChanged(int index);
}
