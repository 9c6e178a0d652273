/*
 * Reacts to switching between the merchandise and mission lists. A list is loaded only while it is
 * still empty, and the shared adapter is then redrawn.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.adapter.StateCallback;

class ZhwListChangeListener implements StateCallback {

    final ZhwMainActivity activity;

    ZhwListChangeListener(ZhwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean showMerchandise) {
        if (showMerchandise) {
            if (activity.merchandiseList.size() <= 0) {
                // The merchandise list starts again from page 0.
                activity.currentPage = 0;
                activity.loadMerchandisePage();
            }
        } else if (activity.missionList.size() <= 0) {
            activity.loadMissionList();
        }
        // The adapter is redrawn on every switch, even when nothing new is loaded.
        activity.merchandiseAdapter.notifyDataSetChanged();
    }
}
