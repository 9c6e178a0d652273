/*
 * Selects tab 1 in both of the main screen's tab groups, keeping them in step, once the list
 * adapter exists.
 */
package net.qualeren.jointops.addon.activity;

class ZhwSelectMissionTabTask implements Runnable {

    final ZhwMainActivity activity;

    ZhwSelectMissionTabTask(ZhwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.merchandiseAdapter != null) {
            activity.merchandiseAdapter.headerTabGroup.selectTab(1);
            activity.merchandiseAdapter.tabGroup.selectTab(1);
        }
    }
}
