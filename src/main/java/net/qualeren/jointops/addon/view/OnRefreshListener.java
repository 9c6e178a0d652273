package net.qualeren.jointops.addon.view;

/**
 * Asked by AutoListView to load the first page again (pull-to-refresh).
 */
public interface OnRefreshListener {
    void onRefresh();
}
