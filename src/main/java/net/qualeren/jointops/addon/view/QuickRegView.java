package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import qualeren.jointops.addon.data.DensityUtils;

/**
 * The quick log-in bar shown at the top of the game: the account being logged in, then
 * "登录成功" or the retry prompt, with the switch-account and bind-phone buttons. setup() builds
 * the children; each text line is one view that the callers show and hide in turn.
 */
public class QuickRegView extends LinearLayout {
    private Context context;
    // On MIUI and smart-bar devices the top dialog starts under the status bar
    private boolean underStatusBar;
    private TextView usernameView;
    private TextView successView;
    private TextView failView;
    private ImageView ivSwitcher;
    private Button switchBtn;
    private TextView tvDevider;
    private Button bindBtn;

    public QuickRegView(Context context, boolean underStatusBar) {
        super(context);
        this.context = context;
        this.underStatusBar = underStatusBar;
    }

    public void setup() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xE6333333);
        int padding = DensityUtils.dp2px(context, 10);
        setPadding(padding, underStatusBar ? DensityUtils.dp2px(context, 25) + padding : padding, padding, padding);

        // The three lines share one place; only one of them is visible at a time.
        FrameLayout lines = new FrameLayout(context);
        usernameView = createLine(Color.WHITE);
        lines.addView(usernameView);
        successView = createLine(Color.WHITE);
        lines.addView(successView);
        failView = createLine(0xFFFEC200);
        failView.setText("登录失败，点击重试");
        lines.addView(failView);
        addView(lines, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        ivSwitcher = new ImageView(context);
        ivSwitcher.setImageResource(android.R.drawable.ic_menu_rotate);
        ivSwitcher.setVisibility(View.GONE);
        int size = DensityUtils.dp2px(context, 20);
        addView(ivSwitcher, new LayoutParams(size, size));

        switchBtn = createButton("切换账号");
        addView(switchBtn, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvDevider = new TextView(context);
        tvDevider.setText("|");
        tvDevider.setTextColor(0xFF999999);
        addView(tvDevider, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        bindBtn = createButton("绑定手机");
        addView(bindBtn, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView createLine(int textColor) {
        TextView line = new TextView(context);
        line.setTextSize(15);
        line.setTextColor(textColor);
        line.setSingleLine(true);
        line.setEllipsize(TextUtils.TruncateAt.END);
        return line;
    }

    private Button createButton(String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextSize(14);
        button.setTextColor(0xFFFEC200);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    /**
     * The line with the account being logged in; a null account leaves its text as it is.
     */
    public View getUsernameView(String username) {
        if (username != null) {
            usernameView.setText(TextUtils.isEmpty(username) ? "正在登录…" : username + "，正在登录…");
        }
        return usernameView;
    }

    /**
     * The line shown when the log-in succeeds; null text and colour 0 leave it as it is.
     */
    public View getLoginSuccessView(String text, int textColor) {
        if (text != null) {
            successView.setText(text);
        }
        if (textColor != 0) {
            successView.setTextColor(textColor);
        }
        return successView;
    }

    /**
     * The line shown when the log-in fails; tapping it retries.
     */
    public View getLoginFailView() {
        return failView;
    }

    public View getIvSwitcher() {
        return ivSwitcher;
    }

    public View getSwitchBtn() {
        return switchBtn;
    }

    public View getTvDevider() {
        return tvDevider;
    }

    public View getBindBtn() {
        return bindBtn;
    }
}
