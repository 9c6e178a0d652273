package net.qualeren.jointops.addon.activity;

import android.view.View;
import android.widget.AdapterView;

import qualeren.jointops.addon.login.PopupMenu;

class PayItemClickListener implements AdapterView.OnItemClickListener {

    final PayActivity activity;

    PayItemClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.contentUrl = activity.previousUrl;
                activity.retried = false;
                activity.isLoading = true;
                break;
            case 1:
                activity.retried = false;
                activity.isLoading = true;
                activity.contentUrl = activity.orderUrl;
                break;
        }

        PopupMenu.dismissPopup();
        activity.onBeforeLoadUrl(activity.contentUrl);
        activity.webView.loadUrl(activity.contentUrl);
    }
}
