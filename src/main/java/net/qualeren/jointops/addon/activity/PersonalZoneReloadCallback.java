package net.qualeren.jointops.addon.activity;

import android.os.Message;

import java.util.ArrayList;

import qualeren.jointops.addon.util.OrderListCallback;

class PersonalZoneReloadCallback implements OrderListCallback {

    final PersonalZoneReloadListener parent;

    PersonalZoneReloadCallback(PersonalZoneReloadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(ArrayList list) {
        ArrayList _list = list;
        if (_list == null) {
            _list = new ArrayList();
        }
        Message message = parent.activity.exchangeHandler.obtainMessage();
        message.what = 0;
        message.obj = _list;
        parent.activity.exchangeHandler.sendMessage(message);
    }
}
