package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.OnRefreshListener;

class PersonalZoneListListener implements OnRefreshListener {

    final PersonalZoneActivity activity;

    PersonalZoneListListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        UserTaskManager.getInstance().fetchMessages(new PersonalZoneListCallback(this), 1);
    }
}
