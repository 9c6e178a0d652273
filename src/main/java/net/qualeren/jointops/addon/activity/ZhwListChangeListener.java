package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.adapter.StateCallback;

/**
 * Loads data for the newly shown tab, but only when that tab's list is still empty.
 */
class ZhwListChangeListener implements StateCallback {

    final ZhwMainActivity activity;

    ZhwListChangeListener(ZhwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean showMessage) {
        if (showMessage) {
            if (activity.messageMerchandise.size() <= 0) {
                // The messages list starts again from page 0.
                activity.currentPage = 0;
                activity.loadMerchandisePage();
            }
        } else if (activity.exchangeMerchandise.size() <= 0) {
            activity.loadMerchandiseList();
        }
        // Always redraws, so a tab with cached data is shown at once.
        activity.merchandiseAdapter.notifyDataSetChanged();
    }
}
