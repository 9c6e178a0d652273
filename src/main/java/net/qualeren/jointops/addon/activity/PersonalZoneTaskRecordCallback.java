package net.qualeren.jointops.addon.activity;

import java.util.ArrayList;

import qualeren.jointops.addon.data.Logger;
import qualeren.jointops.addon.util.TaskLogCallback;

class PersonalZoneTaskRecordCallback implements TaskLogCallback {

    final PersonalZoneActivity activity;

    PersonalZoneTaskRecordCallback(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList list) {
        Logger.debug(this.activity.logTag, "list == null:" + (list == null));


        if (list == null) {  // 请求任务记录异常
            if (this.activity.currentTab == 2) {
                this.activity.handler.sendEmptyMessage(this.activity.msgNullData);
            }
        } else if (list.size() == 0) { /**如果列表已经为空**/
            this.activity.missionPageInit = true;
            this.activity.missionList = list;
            if (this.activity.currentTab == 2) {
                this.activity.handler.sendEmptyMessage(this.activity.msgEmptyData);
                this.activity.setEmptyText("你还没有任何任务记录哦~~", "去看看有什么好玩");
            }
        } else {
            this.activity.missionPageInit = true;
            if (this.activity.currentTab == 2) {
                this.activity.handler.sendEmptyMessage(this.activity.msgShowMission);
            }
            this.activity.missionListView.setPageSize(list.size());
            this.activity.missionList = list;
            this.activity.setupMissionAdapter();
        }
    }
}
