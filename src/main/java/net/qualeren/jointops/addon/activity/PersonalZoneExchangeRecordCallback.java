package net.qualeren.jointops.addon.activity;

import java.util.ArrayList;

import qualeren.jointops.addon.util.OrderListCallback;

class PersonalZoneExchangeRecordCallback implements OrderListCallback {

    final PersonalZoneActivity activity;

    PersonalZoneExchangeRecordCallback(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList list) {
        if (list == null) {
            //请求兑换记录操作异常
            if (this.activity.currentTab == 0) {
                this.activity.handler.sendEmptyMessage(this.activity.msgNullData);
            }
        } else if (list.size() == 0) {
            this.activity.exchangePageInit = true;
            this.activity.exchangeList = list;
            if (this.activity.currentTab == 0) {
                this.activity.handler.sendEmptyMessage(this.activity.msgEmptyData);
                this.activity.setEmptyText("你还没有任何兑换记录哦~~", "去看看有什么逛");
            }
        } else {
            this.activity.exchangePageInit = true;
            if (this.activity.currentTab == 0) {
                this.activity.handler.sendEmptyMessage(this.activity.msgShowExchange);
            }
            this.activity.exchangeListView.setPageSize(list.size());
            this.activity.exchangeList = list;
            this.activity.setupExchangeAdapter();
        }
    }
}
