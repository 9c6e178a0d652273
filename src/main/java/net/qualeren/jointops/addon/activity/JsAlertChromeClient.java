package net.qualeren.jointops.addon.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class JsAlertChromeClient extends WebChromeClient {

    final BaseWebActivity activity;

    JsAlertChromeClient(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        activity.showJsAlertDialog(result);
        return true;
    }
}
