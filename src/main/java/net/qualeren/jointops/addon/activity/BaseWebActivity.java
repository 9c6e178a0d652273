/*
 * Shows a page URL in a WebView. initVariables reads contentUrl from the extras, and findViewsById
 * finds the WebView. setContentViewsData then configures the settings and attaches the subclass's
 * JavaScript interface and WebViewClient when they are non-null. It clears old web data, calls
 * onBeforeLoadUrl, and loads the URL. One progress dialog is created lazily and reused, and
 * releaseResources clears the web cache and dismisses the dialog.
 */
package net.qualeren.jointops.addon.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Iterator;

import qualeren.jointops.addon.data.WebCacheManager;
import net.qualeren.jointops.addon.R;

public abstract class BaseWebActivity extends BaseActivity {

    protected WebView webView = null;
    protected String contentUrl = null;
    private Dialog progressDialog = null;

    /**
     * Passes the JsResult to the button's listener; the dialog cannot be cancelled, so it closes
     * only through that button.
     */
    void showJsAlertDialog(JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog.Builder builder1 = builder.setPositiveButton("", new WebDialogConfirmListener(this, result));
        builder1.setCancelable(false);
        builder1.create();
        builder1.show();

    }

    /**
     * Appends "?k=v&k2=v2" in the map's iteration order, without URL encoding, and casts every key
     * and value to String. For example, "page" with {a=1} gives "page?a=1", while a null or empty
     * map returns url unchanged.
     */
    protected String appendParams(String url, HashMap params) {
        if (params != null) {
            StringBuffer stringbuffer = null;
            String key;
            String value;
            Iterator iterator;
            for (iterator = params.keySet().iterator(); iterator.hasNext(); ) {
                key = (String) iterator.next();
                value = (String) params.get(key);
                if (stringbuffer == null) {
                    stringbuffer = new StringBuffer();
                    stringbuffer.append("?");
                } else {
                    stringbuffer.append("&");
                }
                stringbuffer.append(key);
                stringbuffer.append("=");
                stringbuffer.append(value);
            }

            if (stringbuffer != null) {
                url = url + stringbuffer.toString();
            }

        }
        return url;
    }

    @SuppressLint({"InflateParams"})
    protected synchronized void showProgressDialog(String message, boolean z, boolean cancelable) {

        if (progressDialog == null) {
            Log.i("BaseWebActivity", "showProgressDialog()");
            android.app.AlertDialog.Builder builder = (new android.app.AlertDialog.Builder(getContainerActivity())).setCancelable(cancelable);
            View progressBarView = getInflater().inflate(R.layout.view_loading_progressbar, null, false);

            progressDialog = builder.create();
            progressDialog.show();
            progressDialog.setContentView(progressBarView);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void onBeforeLoadUrl(String url) {
    }

    protected abstract Object createJsInterface();

    public void findViewsById(View rootView) {
        webView = (WebView) rootView.findViewById(R.id.webView);
    }

    protected abstract WebViewClient createWebViewClient();


    public int getContentLayoutId() {
        return R.layout.activity_web_layout;
    }

    /**
     * Keeps the dialog instance after dismissing it, so the next showProgressDialog reuses it.
     */
    protected synchronized void dismissProgressDialog(){
        if(isProgressDialogShowing()){
            progressDialog.dismiss();
        }
    }

    protected boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void initVariables(Intent intent) {
        // Must call super first, because intentExtras is assigned there.
        super.initVariables(intent);
        contentUrl = intentExtras.getString("contentUrl");
    }

    public void releaseResources() {
        WebCacheManager.clearCache();
        if (isProgressDialogShowing()) {
            dismissProgressDialog();
            progressDialog = null;
        }

        super.releaseResources();
    }


    @SuppressLint({"SetJavaScriptEnabled"})
    public void setContentViewsData(View rootView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setPluginState(android.webkit.WebSettings.PluginState.ON);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH);

        Object jsInterface = createJsInterface();
        if (jsInterface != null) {
            // Page scripts reach the returned object as the global "Android".
            webView.addJavascriptInterface(jsInterface, "Android");
        }
        // The chrome client is always installed, while the WebViewClient below is set only when
        // the subclass returns one.
        webView.setWebChromeClient(new JsAlertChromeClient(this));

        WebViewClient webviewclient = createWebViewClient();
        if (webviewclient != null) {
            webView.setWebViewClient(webviewclient);
        }

        // Clears the cache, form data and history before the first load, so nothing from earlier
        // pages carries over.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.setOnTouchListener(new WebViewTouchListenerBase(this));

        // Called after all settings, the interface and the clients are in place and before
        // loading, so overrides see a fully configured WebView.
        onBeforeLoadUrl(contentUrl);

        webView.loadUrl(contentUrl);

        WebCacheManager.init(getContainerActivity());
    }
}
