/*
 * Applies mission-log results on the handler's thread: what 0 is a refresh, 1 a load-more, and -1
 * and -2 their failures. Each case stops the matching spinner and updates missionList and
 * missionPage.
 */
package net.qualeren.jointops.addon.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class PersonalZoneMissionListHandler extends Handler {

    final PersonalZoneActivity activity;

    PersonalZoneMissionListHandler(PersonalZoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a List or null, or this cast throws.
        List list = (List) msg.obj;
        switch (msg.what) {
            case 0: {
                this.activity.missionListView.stopRefresh();
                // An empty refresh leaves the current rows and page untouched.
                if (list != null && list.size() > 0) {
                    this.activity.missionList.clear();
                    this.activity.missionList.addAll(list);
                    this.activity.missionPage = 2;
                }
            }
            break;
            case 1: {
                this.activity.missionListView.stopLoadMore();
                if (list != null && list.size() > 0) {
                    this.activity.missionList.addAll(list);
                    // After a refresh the counter is 2, then 3, 4 and so on, but only for
                    // non-empty pages.
                    this.activity.missionPage++;
                }
            }
            break;
            case -1: {
                this.activity.missionListView.stopLoadMore();
            }
            break;
            case -2: {
                this.activity.missionListView.stopRefresh();
            }
            break;
            default:
                // nothing
        }
        // Also runs for the error codes whenever a list is attached.
        if (list != null) {
            this.activity.missionListView.setResultSize(list.size());
            this.activity.missionAdapter.notifyDataSetChanged();
        }
    }
}
