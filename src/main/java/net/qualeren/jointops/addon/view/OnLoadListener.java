package net.qualeren.jointops.addon.view;

/**
 * Asked by AutoListView for the next page when the list is scrolled to its end.
 */
public interface OnLoadListener {
    void onLoad();
}
