package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.ViewActionListener;

class PersonalZoneExchangeListener implements ViewActionListener {

    final PersonalZoneActivity activity;

    PersonalZoneExchangeListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        UserTaskManager.getInstance().fetchMessages(new PersonalZoneExchangeCallback(this), this.activity.missionPage);
    }
}
