/*
 * Passes a load-more page of exchange orders to the activity's exchangeHandler as what 1; that
 * handler appends non-empty pages and advances exchangePage on its own thread.
 */
package net.qualeren.jointops.addon.activity;

import android.os.Message;

import java.util.ArrayList;

import qualeren.jointops.addon.data.Logger;
import qualeren.jointops.addon.util.OrderListCallback;

class PersonalZoneExchangeLoadMoreCallback implements OrderListCallback {

    final PersonalZoneExchangeLoadMoreListener parent;

    PersonalZoneExchangeLoadMoreCallback(PersonalZoneExchangeLoadMoreListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(ArrayList items) {
        ArrayList _list = items;
        Logger.debug(this.parent.activity.logTag, "exPage:" + this.parent.activity.exchangePage);
        // A null reply is sent as an empty list, so the handler still runs setResultSize(0) and
        // redraws.
        if (_list == null) {
            _list = new ArrayList();
        }
        Logger.debug(this.parent.activity.logTag, "EX_LIST:" + _list.toString());
        Message message = parent.activity.exchangeHandler.obtainMessage();
        message.what = 1;
        message.obj = _list;
        parent.activity.exchangeHandler.sendMessage(message);
    }
}
