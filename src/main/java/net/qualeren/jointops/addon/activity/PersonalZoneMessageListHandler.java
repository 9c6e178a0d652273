/*
 * Applies message-list results on the handler's thread: what 0 is a refresh, 1 a load-more, and -1
 * and -2 their failures. Each case stops the matching spinner and updates messageList and
 * messagePage.
 */
package net.qualeren.jointops.addon.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class PersonalZoneMessageListHandler extends Handler {

    final PersonalZoneActivity activity;

    PersonalZoneMessageListHandler(PersonalZoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a List or null, or this cast throws ClassCastException.
        List list = (List) msg.obj;
        switch (msg.what) {
            case 0: {
                this.activity.messageListView.stopRefresh();
                // An empty refresh keeps the old rows and leaves messagePage alone.
                if (list != null && list.size() > 0) {
                    this.activity.messageList.clear();
                    this.activity.messageList.addAll(list);
                    this.activity.messagePage = 2;
                }
            }
            break;
            case 1: {
                this.activity.messageListView.stopLoadMore();
                if (list != null && list.size() > 0) {
                    this.activity.messageList.addAll(list);
                    // Only a non-empty page advances the counter, so an empty reply asks for the
                    // same page next time.
                    this.activity.messagePage++;
                }
            }
            break;
            case -1: {
                this.activity.messageListView.stopLoadMore();
            }
            break;
            case -2: {
                this.activity.messageListView.stopRefresh();
            }
            break;
            default:
                // nothing
        }
        // Runs for any code, errors included, whenever a list was attached.
        if (list != null) {
            this.activity.messageListView.setResultSize(list.size());
            this.activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
