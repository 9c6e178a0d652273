package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import qualeren.jointops.addon.data.DensityUtils;

/**
 * Asks the password of the account being registered with a phone number, built in code.
 */
public class EnterView extends LinearLayout {
    private Context context;
    private FlagEditText pwdEt;
    private Button enterBtn;

    public EnterView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = DensityUtils.dp2px(context, 15);
        setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("设置登录密码");
        title.setTextSize(18);
        title.setTextColor(0xFF333333);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        pwdEt = new FlagEditText(context);
        pwdEt.setPasswordMode();
        pwdEt.setHint("请输入6~32位密码");
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 45));
        params.topMargin = DensityUtils.dp2px(context, 10);
        addView(pwdEt, params);

        enterBtn = new Button(context);
        enterBtn.setText("完成注册");
        enterBtn.setTextSize(15);
        enterBtn.setTextColor(Color.WHITE);
        enterBtn.setBackgroundColor(0xFFFEC200);
        LayoutParams btnParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 45));
        btnParams.topMargin = DensityUtils.dp2px(context, 10);
        addView(enterBtn, btnParams);
    }

    /**
     * The password as typed, trimmed; empty, never null.
     */
    public String getPwd() {
        return pwdEt.getStringText();
    }

    public View getEnterBtn() {
        return enterBtn;
    }
}
