package net.qualeren.jointops.addon.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PayHandler extends Handler {

    final PayActivity activity;

    PayHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4096: {
                activity.webView.loadUrl(activity.loadedUrl);
                activity.setLeftIconVisibility(View.VISIBLE);
                activity.handler.sendEmptyMessageDelayed(4369, 500);
            }
            break;
            case 8738: {
                if (msg.arg1 == 0) {
                    activity.setLeftIconVisibility(View.VISIBLE);
                } else {
                    activity.setLeftIconVisibility(View.INVISIBLE);
                }
            }
            break;
            case 4369: {
                if (activity.webView != null) {
                    activity.webView.clearHistory();
                }
            }
            break;
            case 13107: {
                activity.handleEvent(msg.obj);
            }
            break;
            default: {
                if (activity.hasLoaded && !activity.isReleased) {
                    activity.setTitleText(activity.webView.getTitle());

                    if (activity.isFirstLoad) {
                        activity.setRightIconVisibility(View.VISIBLE);
                    } else {
                        activity.setRightIconVisibility(View.INVISIBLE);
                    }

                    activity.dismissProgressDialog();
                }
            }
        }
    }
}
