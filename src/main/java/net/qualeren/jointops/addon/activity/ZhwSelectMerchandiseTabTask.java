/*
 * Selects tab 0 in both of the main screen's tab groups, keeping them in step, once the list
 * adapter exists.
 */
package net.qualeren.jointops.addon.activity;

class ZhwSelectMerchandiseTabTask implements Runnable {

    final ZhwMainActivity activity;

    ZhwSelectMerchandiseTabTask(ZhwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.merchandiseAdapter != null) {
            activity.merchandiseAdapter.headerTabGroup.selectTab(0);
            activity.merchandiseAdapter.tabGroup.selectTab(0);
        }
    }
}
