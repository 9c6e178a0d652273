/*
 * Switches both of the main screen's tab groups to index 1 after the earn-coins dialog is
 * confirmed, keeping the two groups in step.
 */
package net.qualeren.jointops.addon.activity;

class SelectEarnCoinsTabTask implements Runnable {

    final EarnCoinsConfirmCallback owner;

    SelectEarnCoinsTabTask(EarnCoinsConfirmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Skipped when the adapter has not been created yet.
        if (owner.owner.activity.merchandiseAdapter != null) {
            owner.owner.activity.merchandiseAdapter.headerTabGroup.selectTab(1);
            owner.owner.activity.merchandiseAdapter.tabGroup.selectTab(1);
        }
    }
}
