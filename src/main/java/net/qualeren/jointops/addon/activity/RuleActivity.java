/*
 * Shows rule text fetched from a fixed page address through RequestManager, with
 * RuleResultListener receiving the result. While data loads, the scroll view is hidden and a
 * loading dialog is shown. The error layout's reload button hides everything and fetches again.
 * ToDBC is a static helper that maps full-width characters to their half-width forms.
 */
package net.qualeren.jointops.addon.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import net.qualeren.jointops.addon.R;
import net.qualeren.jointops.addon.common.RequestManager;

/**
 * <br> ClassName:   RuleActivity 
 * <br> Description: 规则说明页面
 * <br>
 */
public class RuleActivity extends BaseActivity {
    TextView ruleText;

    ScrollView ruleScrollView;

    RelativeLayout loadingErrorLayout;

    private View ruleContentView;

    private Button reloadButton;

    protected String logTag = "RuleActivity";

    /**
     * 把全角转成半角
     */
    public static String ToDBC(String input) {
        // Works on a char copy, so the input string is untouched. An empty input returns an empty
        // string.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) { // 全角空格为12288，半角空格为32
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    private void bindViews(View hostView) {
        ruleText = (TextView) hostView.findViewById(R.id.tv_rule);
        ruleScrollView = (ScrollView) hostView.findViewById(R.id.sv_rule);
        // Aliases the scroll view, so the visibility helpers toggle the whole scrollable content.
        ruleContentView = ruleScrollView;
        loadingErrorLayout = (RelativeLayout) hostView.findViewById(R.id.loading_error);
        reloadButton = (Button) hostView.findViewById(R.id.btn_data_reload);
        reloadButton.setOnClickListener(this);

    }

    /**
     * true shows the content and dismisses the loading dialog. false hides the content and shows
     * the dialog.
     */
    final void setContentVisible(boolean state) {
        if (state) {
            ruleContentView.setVisibility(View.VISIBLE);
            this.dismissLoadingDialog();
        } else {
            ruleContentView.setVisibility(View.GONE);
            this.showLoadingDialog(true, "正在加载...");
        }
    }

    // 从后台获取规则数据
    private void loadRuleData() {

        final String url = "http://m.portal.example/games/apps/help_action-rule.html";

        RequestManager.getInstance().request(url, new RuleResultListener(this));
    }

    protected void setLoadingErrorVisible(boolean state) {
        // Always hides the content first. With true, the dialog shown by that call is dismissed
        // again and only the error layout stays. With false, both the content and the error layout
        // are hidden behind the dialog.
        setContentVisible(false);

        if (state) {
            loadingErrorLayout.setVisibility(View.VISIBLE);
            this.dismissLoadingDialog();
        } else {
            loadingErrorLayout.setVisibility(View.GONE);
            this.showLoadingDialog(true, "正在加载...");
        }

    }

    @Override
    public void findViewsById(View hostView) {

        bindViews(hostView);

        loadRuleData();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    public void initVariables(Intent intent) {
        super.initVariables(intent);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_data_reload) {
            // Both calls show the loading dialog, so reload starts with content and error layout
            // hidden before the new request.
            setContentVisible(false);
            setLoadingErrorVisible(false);
            // 重新获取数据
            loadRuleData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 显示加载，只在规则尚未加载、也未显示加载失败时
        if (ruleText.length() == 0 && loadingErrorLayout.getVisibility() != View.VISIBLE) {
            this.showLoadingDialog(true, "正在加载...");
        }
    }

    @Override
    public void setContentViewsData(View hostView) {
        setTitleText("规则");
    }
}
