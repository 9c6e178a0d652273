package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.OnLoadListener;

class PersonalZoneRefreshListener implements OnLoadListener {

    final PersonalZoneActivity activity;

    PersonalZoneRefreshListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        UserTaskManager.getInstance().fetchTaskLog(activity, new PersonalZoneRefreshCallback(this), activity.missionPage);
    }
}
