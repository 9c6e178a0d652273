/*
 * Sends a refreshed first page of exchange orders to exchangeHandler as what 0, which replaces the
 * rows only when the page is non-empty.
 */
package net.qualeren.jointops.addon.activity;

import android.os.Message;

import java.util.ArrayList;

import qualeren.jointops.addon.util.OrderListCallback;

class PersonalZoneExchangeRefreshCallback implements OrderListCallback {

    final PersonalZoneExchangeRefreshListener parent;

    PersonalZoneExchangeRefreshCallback(PersonalZoneExchangeRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(ArrayList list) {
        ArrayList _list = list;
        // Null becomes an empty list so the handler still reports a result size of 0 and redraws.
        if (_list == null) {
            _list = new ArrayList();
        }
        Message message = parent.activity.exchangeHandler.obtainMessage();
        message.what = 0;
        message.obj = _list;
        parent.activity.exchangeHandler.sendMessage(message);
    }
}
