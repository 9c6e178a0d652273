/*
 * Delivers a load-more page of the mission log to missionHandler as what 1, which appends
 * non-empty pages and increments missionPage.
 */
package net.qualeren.jointops.addon.activity;

import android.os.Message;

import java.util.ArrayList;

import qualeren.jointops.addon.util.TaskLogCallback;

class PersonalZoneMissionLoadMoreCallback implements TaskLogCallback {

    final PersonalZoneMissionLoadMoreListener parent;

    PersonalZoneMissionLoadMoreCallback(PersonalZoneMissionLoadMoreListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(ArrayList list) {
        ArrayList _list = list;
        // Null is replaced by an empty list, so the handler still stops loading and sets a result
        // size of 0.
        if (_list == null) {
            _list = new ArrayList();
        }
        Message message = parent.activity.missionHandler.obtainMessage();
        message.what = 1;
        message.obj = _list;
        parent.activity.missionHandler.sendMessage(message);
    }
}
