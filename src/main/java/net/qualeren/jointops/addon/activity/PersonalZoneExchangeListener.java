package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.OnLoadListener;

class PersonalZoneExchangeListener implements OnLoadListener {

    final PersonalZoneActivity activity;

    PersonalZoneExchangeListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        UserTaskManager.getInstance().fetchMessages(new PersonalZoneExchangeCallback(this), this.activity.messagePage);
    }
}
