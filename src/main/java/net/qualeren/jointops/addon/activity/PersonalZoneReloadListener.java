package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.OnRefreshListener;

class PersonalZoneReloadListener implements OnRefreshListener {

    final PersonalZoneActivity activity;

    PersonalZoneReloadListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        UserTaskManager.getInstance().fetchOrderList(new PersonalZoneReloadCallback(this), 1);
    }
}
