/*
 * Applies the results of exchange-record loads to the personal zone list. What 0 is a refresh and
 * 1 is a next page; -1 and -2 are failures of load more and refresh. Each case stops the matching
 * pull indicator and updates the shared list and page counter, then the size is reported and the
 * list redrawn.
 */
package net.qualeren.jointops.addon.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class PersonalZoneExchangeListHandler extends Handler {

    final PersonalZoneActivity activity;

    PersonalZoneExchangeListHandler(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        List list = (List) msg.obj;
        switch (msg.what) {
            case 0:
                activity.exchangeListView.stopRefresh();
                // A refresh that returns an empty or null list leaves the old items in place.
                if (list != null && list.size() > 0) {
                    activity.exchangeList.clear();
                    activity.exchangeList.addAll(list);
                    // A refresh sets the page counter to 2, and each non-empty load more adds one,
                    // so 2 becomes 3.
                    activity.exchangePage = 2;
                }
                break;
            case 1:
                activity.exchangeListView.stopLoadMore();
                if (list != null && list.size() > 0) {
                    activity.exchangeList.addAll(list);
                    activity.exchangePage++;
                }
                break;
            case -1:
                activity.exchangeListView.stopLoadMore();
                break;
            case -2:
                activity.exchangeListView.stopRefresh();
                break;
        }
        // A failure message that carries no list skips both the size report and the redraw.
        if (list != null) {
            activity.exchangeListView.setResultSize(list.size());
            activity.exchangeAdapter.notifyDataSetChanged();
        }
    }
}
