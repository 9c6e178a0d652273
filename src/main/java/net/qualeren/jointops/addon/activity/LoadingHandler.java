package net.qualeren.jointops.addon.activity;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {

    final LoadingDialogActivity activity;

    LoadingHandler(LoadingDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.activity.handleReturn) {
            this.activity.finishWithCallbackData();
        }
        this.activity.finish();
    }
}
