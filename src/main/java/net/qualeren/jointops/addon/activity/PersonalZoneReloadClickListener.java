/*
 * On a click, reloads page 1 of the list on the current tab: 0 is exchange orders, 1 messages and
 * 2 the mission log. Each branch first sends msgLoading to the activity's handler; any other tab
 * value does nothing.
 */
package net.qualeren.jointops.addon.activity;

import android.view.View;

class PersonalZoneReloadClickListener implements View.OnClickListener {

    final PersonalZoneActivity activity;

    PersonalZoneReloadClickListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.currentTab == 0) {
            // 获取兑换记录
            this.activity.handler.sendEmptyMessage(this.activity.msgLoading);
            // Page 1 is passed as a fresh load, not the stored page counter.
            this.activity.loadExchangeData(1);
        } else if (this.activity.currentTab == 1) {
            // 获取消息
            this.activity.handler.sendEmptyMessage(this.activity.msgLoading);
            this.activity.loadMessageData(1);
        } else if (this.activity.currentTab == 2) {
            // 获取任务记录
            this.activity.handler.sendEmptyMessage(this.activity.msgLoading);
            this.activity.loadMissionData(1);
        }
    }
}
