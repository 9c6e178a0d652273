package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.OnLoadListener;

class PersonalZoneRetryListener implements OnLoadListener {

    final PersonalZoneActivity activity;

    PersonalZoneRetryListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        UserTaskManager.getInstance().fetchOrderList(new PersonalZoneRetryCallback(this), this.activity.exchangePage);
    }
}
