package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The log-in form, built in code: account and password fields, the log-in button, the
 * forgot-password link and the two ways to register (one-tap and by phone).
 */
public class LoginView extends FormView {
    private FlagEditText userNameEt;
    private FlagEditText passwordEt;
    private Button enterBtn;
    private Button forgetBtn;
    private Button autoRegBtn;
    private Button regBtn;

    public LoginView(Context context) {
        super(context, "账号登录");
        initViews();
    }

    private void initViews() {
        userNameEt = new FlagEditText(context);
        userNameEt.setHint("手机号/邮箱/爱拍号");
        addView(userNameEt, fieldParams());

        passwordEt = new FlagEditText(context);
        passwordEt.setPasswordMode();
        passwordEt.setHint("请输入密码");
        addView(passwordEt, fieldParams());

        enterBtn = createButton("登录", Color.WHITE, 0xFFFEC200);
        addView(enterBtn, fieldParams());

        // forgot password on the left, the two registrations on the right
        LinearLayout links = new LinearLayout(context);
        links.setOrientation(HORIZONTAL);
        forgetBtn = createButton("忘记密码？", 0xFF999999, Color.TRANSPARENT);
        links.addView(forgetBtn, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        autoRegBtn = createButton("一键注册", 0xFFFEC200, Color.TRANSPARENT);
        links.addView(autoRegBtn, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        regBtn = createButton("手机注册", 0xFFFEC200, Color.TRANSPARENT);
        links.addView(regBtn, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(links, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public String getUName() {
        return userNameEt.getStringText();
    }

    public String getPwd() {
        return passwordEt.getStringText();
    }

    public View getEnterBtn() {
        return enterBtn;
    }

    public View getForgetBtn() {
        return forgetBtn;
    }

    /**
     * One-tap registration: the server makes the account and its password.
     */
    public View getAutoRegBtn() {
        return autoRegBtn;
    }

    /**
     * Registration with a phone number and a verification code.
     */
    public View getRegBtn() {
        return regBtn;
    }

    /**
     * Fills the form with the last account, as SecureFileStore.loadValues() returns it:
     * {account, password}. The saved password is the encrypted one, which the log-in passes on as
     * it is.
     */
    public void setUserNameAndPwd(String[] values) {
        if (values == null || values.length < 2) {
            return;
        }
        if (values[0] != null) {
            userNameEt.setText(values[0]);
        }
        if (values[1] != null) {
            passwordEt.setText(values[1]);
        }
    }
}
