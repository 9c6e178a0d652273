package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.OnRefreshListener;

class PersonalZoneLoadMoreListener implements OnRefreshListener {

    final PersonalZoneActivity activity;

    PersonalZoneLoadMoreListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        UserTaskManager.getInstance().fetchTaskLog(activity, new PersonalZoneLoadMoreCallback(this), 1);
    }
}
