/*
 * On pull-to-refresh, asks UserTaskManager for message page 1; a non-empty reply makes
 * messageHandler replace the rows and set messagePage to 2.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.OnRefreshListener;

class PersonalZoneMessageRefreshListener implements OnRefreshListener {

    final PersonalZoneActivity activity;

    PersonalZoneMessageRefreshListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        UserTaskManager.getInstance().fetchMessages(new PersonalZoneMessageRefreshCallback(this), 1);
    }
}
