/*
 * Loads a URL from the launch intent into a WebView, with an optional title. initVariables reads
 * "url" and "title", and shows a toast and finishes when the URL is empty. findViewsById
 * configures the WebView, copies cookies from HttpHelper for that URL, loads the page and shows a
 * loading dialog. Back first walks the WebView's history and finishes only when there is none.
 */
package net.qualeren.jointops.addon.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import net.qualeren.jointops.addon.R;
import net.qualeren.jointops.addon.common.CookieUtil;
import net.qualeren.jointops.addon.common.HttpHelper;

/**
 * <br> ClassName:   WebViewActivity 
 * <br> Description: 该类是加载活动登录界面或其他一些显示webview页面
 * <br>
 */
public class WebViewActivity extends BaseActivity {
    WebView webView;

    private String title;

    private String url;

    private void configureWebView() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // An opaque ARGB background that shows before the page paints.
        webView.setBackgroundColor(0xFFF8F7EA);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // LOAD_NO_CACHE makes every load go to the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Wide viewport with overview mode fits wide pages to the screen width. Built-in zoom then
        // lets the user scale them.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setOnTouchListener(new WebViewTouchListener(this));
        webView.setWebViewClient(new WebViewPageClient(this));

        // Cookies are synced before loadUrl so the first request can carry them. Any failure is
        // swallowed, and the page then loads without them.
        try {
            CookieUtil.syncCookies(getPackageContext(), url, HttpHelper.getCookies());
        } catch (Exception e) {

        }

        webView.loadUrl(url);
    }

    @Override
    protected void exitActivity() {
        finish();
    }

    @Override
    public void findViewsById(View hostView) {
        webView = (WebView) hostView.findViewById(R.id.webview_activity_login);
        configureWebView();

        showLoadingDialog(true, "正在加载...");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login_web_view;
    }

    @Override
    public void initVariables(Intent intent) {
        super.initVariables(intent);
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");

        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getPackageContext(), "无法显示页面", Toast.LENGTH_SHORT).show();
            // The toast uses the package context, matching the other resource lookups here.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the pages visited in the WebView before leaving the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 固定为竖向
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setContentViewsData(View hostView) {
        // With a null or empty title, setTitleText is not called.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
    }
}
