/*
 * Keeps navigation inside the activity's own web view, tags portal links with an android source
 * parameter, and shows a loading dialog while each page loads.
 */
package net.qualeren.jointops.addon.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import qualeren.jointops.addon.data.Logger;

class WebViewPageClient extends WebViewClient {

    final WebViewActivity activity;

    WebViewPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Tag portal links with the android source parameter
        if (url.indexOf("portal.example") > 0 && url.indexOf("?") < 0) {
            url = url + "?from=android";
        } else if (url.indexOf("portal.example") > 0 && url.indexOf("from") < 0) {
            url = url + "&from=android";
        }
        Logger.log("WebViewActivity", "url:" + url);
        activity.webView.loadUrl(url);
        // Returning true tells the WebView the load is handled here, since loadUrl was already
        // called above.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showLoadingDialog(true, "正在加载...");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        BaseActivity.dismissLoadingDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // A failed load also closes the loading dialog, so it does not stay on screen.
        BaseActivity.dismissLoadingDialog();
    }
}
