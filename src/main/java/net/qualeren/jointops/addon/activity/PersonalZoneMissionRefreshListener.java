/*
 * On pull-to-refresh, requests task-log page 1 with the activity as context; a non-empty reply
 * makes missionHandler replace the rows and set missionPage to 2.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.OnRefreshListener;

class PersonalZoneMissionRefreshListener implements OnRefreshListener {

    final PersonalZoneActivity activity;

    PersonalZoneMissionRefreshListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        UserTaskManager.getInstance().fetchTaskLog(activity, new PersonalZoneMissionRefreshCallback(this), 1);
    }
}
