package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.ViewActionListener;

class PersonalZoneRefreshListener implements ViewActionListener {

    final PersonalZoneActivity activity;

    PersonalZoneRefreshListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        UserTaskManager.getInstance().fetchTaskLog(activity, new PersonalZoneRefreshCallback(this), activity.messagePage);
    }
}
