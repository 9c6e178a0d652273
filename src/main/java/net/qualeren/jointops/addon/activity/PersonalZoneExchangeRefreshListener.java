/*
 * On pull-to-refresh, fetches page 1 of the exchange orders; the callback hands the result to
 * exchangeHandler, which then resets exchangePage to 2.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.OnRefreshListener;

class PersonalZoneExchangeRefreshListener implements OnRefreshListener {

    final PersonalZoneActivity activity;

    PersonalZoneExchangeRefreshListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        UserTaskManager.getInstance().fetchOrderList(new PersonalZoneExchangeRefreshCallback(this), 1);
    }
}
