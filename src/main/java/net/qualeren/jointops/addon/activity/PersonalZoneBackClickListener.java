package net.qualeren.jointops.addon.activity;

import android.view.View;

import net.qualeren.jointops.addon.common.AppConfig;

class PersonalZoneBackClickListener implements View.OnClickListener {

    final PersonalZoneActivity activity;

    PersonalZoneBackClickListener(PersonalZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.currentTab == 0) {
            AppConfig.pendingTab = "1";
        } else if (this.activity.currentTab == 1) {
            AppConfig.pendingTab = "2";
        } else if (this.activity.currentTab == 2) {
            AppConfig.pendingTab = "2";
        }

        this.activity.finish();
    }
}
