/*
 * On a load-more gesture, asks UserTaskManager for the task-log page in missionPage, passing the
 * activity as context; the callback forwards the reply to missionHandler.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.OnLoadListener;

class PersonalZoneMissionLoadMoreListener implements OnLoadListener {

    final PersonalZoneActivity activity;

    PersonalZoneMissionLoadMoreListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        UserTaskManager.getInstance().fetchTaskLog(activity, new PersonalZoneMissionLoadMoreCallback(this), activity.missionPage);
    }
}
