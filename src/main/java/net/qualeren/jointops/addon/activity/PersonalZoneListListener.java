package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.ViewLoadListener;

class PersonalZoneListListener implements ViewLoadListener {

    final PersonalZoneActivity activity;

    PersonalZoneListListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        UserTaskManager.getInstance().fetchMessages(new PersonalZoneListCallback(this), 1);
    }
}
