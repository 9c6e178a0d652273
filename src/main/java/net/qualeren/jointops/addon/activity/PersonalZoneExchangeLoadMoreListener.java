/*
 * On a load-more gesture, asks UserTaskManager for the order page held in exchangePage, which the
 * exchange handler sets to 2 after a refresh and then increments.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.OnLoadListener;

class PersonalZoneExchangeLoadMoreListener implements OnLoadListener {

    final PersonalZoneActivity activity;

    PersonalZoneExchangeLoadMoreListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        UserTaskManager.getInstance().fetchOrderList(new PersonalZoneExchangeLoadMoreCallback(this), this.activity.exchangePage);
    }
}
