package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.ViewActionListener;

class PersonalZoneRetryListener implements ViewActionListener {

    final PersonalZoneActivity activity;

    PersonalZoneRetryListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        UserTaskManager.getInstance().fetchOrderList(new PersonalZoneRetryCallback(this), this.activity.exchangePage);
    }
}
