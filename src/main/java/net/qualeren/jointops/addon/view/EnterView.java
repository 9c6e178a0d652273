package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

/**
 * Asks the password of the account being registered with a phone number, built in code.
 */
public class EnterView extends FormView {
    private FlagEditText pwdEt;
    private Button enterBtn;

    public EnterView(Context context) {
        super(context, "设置登录密码");
        initViews();
    }

    private void initViews() {
        pwdEt = new FlagEditText(context);
        pwdEt.setPasswordMode();
        pwdEt.setHint("请输入6~32位密码");
        addView(pwdEt, fieldParams());

        enterBtn = createButton("完成注册", Color.WHITE, 0xFFFEC200);
        addView(enterBtn, fieldParams());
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
