package net.qualeren.jointops.addon.activity;

import java.util.ArrayList;

import qualeren.jointops.addon.util.MessageListCallback;

class PersonalZoneMessageCallback implements MessageListCallback {

    final PersonalZoneActivity activity;

    PersonalZoneMessageCallback(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList list) {
        if (list == null) {  // 请求消息列表操作异常
            if (this.activity.currentTab == 1) {
                this.activity.handler.sendEmptyMessage(this.activity.msgNullData);
            }
        } else if (list.size() == 0) {
            this.activity.messagePageInit = true;
            this.activity.messageList = list;
            if (this.activity.currentTab == 1) {
                this.activity.handler.sendEmptyMessage(this.activity.msgEmptyData);
                this.activity.setEmptyText("你还没有任何消息记录哦~~", "去看看有什么好玩");
            }
        } else {
            if (this.activity.currentTab == 1) {
                this.activity.handler.sendEmptyMessage(this.activity.msgShowMessage);
            }
            this.activity.messagePageInit = true;
            this.activity.messageListView.setPageSize(list.size());
            this.activity.messageList = list;
            this.activity.setupMessageAdapter();
        }
    }
}
