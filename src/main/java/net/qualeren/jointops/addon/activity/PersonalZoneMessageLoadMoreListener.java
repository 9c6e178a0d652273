/*
 * On a load-more gesture, requests the message page held in messagePage; the callback routes the
 * reply to messageHandler, which advances that page after non-empty results.
 */
package net.qualeren.jointops.addon.activity;

import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.view.OnLoadListener;

class PersonalZoneMessageLoadMoreListener implements OnLoadListener {

    final PersonalZoneActivity activity;

    PersonalZoneMessageLoadMoreListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        UserTaskManager.getInstance().fetchMessages(new PersonalZoneMessageLoadMoreCallback(this), this.activity.messagePage);
    }
}
