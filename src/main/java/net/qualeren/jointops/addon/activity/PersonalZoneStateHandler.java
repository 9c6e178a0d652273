package net.qualeren.jointops.addon.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PersonalZoneStateHandler extends Handler {

    final PersonalZoneActivity activity;

    PersonalZoneStateHandler(PersonalZoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                this.activity.exchangeListView.setVisibility(View.GONE);
                this.activity.messageListView.setVisibility(View.GONE);
                this.activity.missionListView.setVisibility(View.GONE);

                this.activity.showLoadingDialog(true, "");

                this.activity.loadingErrorView.setVisibility(View.GONE);
                this.activity.noDataLayout.setVisibility(View.GONE);
            }
            break;
            case 1: {
                this.activity.exchangeListView.setVisibility(View.GONE);
                this.activity.messageListView.setVisibility(View.GONE);
                this.activity.missionListView.setVisibility(View.GONE);

                BaseActivity.dismissLoadingDialog();

                this.activity.loadingErrorView.setVisibility(View.VISIBLE);
                this.activity.noDataLayout.setVisibility(View.GONE);
            }
            break;
            case 2: {
                this.activity.exchangeListView.setVisibility(View.GONE);
                this.activity.messageListView.setVisibility(View.GONE);
                this.activity.missionListView.setVisibility(View.GONE);

                BaseActivity.dismissLoadingDialog();

                this.activity.loadingErrorView.setVisibility(View.GONE);
                this.activity.noDataLayout.setVisibility(View.VISIBLE);
            }
            break;
            case 3: {
                this.activity.exchangeListView.setVisibility(View.VISIBLE);
                this.activity.messageListView.setVisibility(View.GONE);
                this.activity.missionListView.setVisibility(View.GONE);

                BaseActivity.dismissLoadingDialog();

                this.activity.loadingErrorView.setVisibility(View.GONE);
                this.activity.noDataLayout.setVisibility(View.GONE);
            }
            break;
            case 4: {
                this.activity.exchangeListView.setVisibility(View.GONE);
                this.activity.messageListView.setVisibility(View.VISIBLE);
                this.activity.missionListView.setVisibility(View.GONE);

                BaseActivity.dismissLoadingDialog();

                this.activity.loadingErrorView.setVisibility(View.GONE);
                this.activity.noDataLayout.setVisibility(View.GONE);
            }
            break;
            case 5: {
                this.activity.exchangeListView.setVisibility(View.GONE);
                this.activity.messageListView.setVisibility(View.GONE);
                this.activity.missionListView.setVisibility(View.VISIBLE);

                BaseActivity.dismissLoadingDialog();

                this.activity.loadingErrorView.setVisibility(View.GONE);
                this.activity.noDataLayout.setVisibility(View.GONE);
            }
            break;
            default: {
                // nothing
            }
        }
    }
}
