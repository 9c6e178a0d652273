package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import java.util.Timer;

/**
 * Binding a phone number to the account, built in code: phone (with a clear flag), verification
 * code (with the send button and its countdown), and an optional 爱拍号 with its password for
 * binding an account that already exists. The package's helpers (ClearButtonWatcher,
 * CountdownHandler, CountdownTask, ForgotPasswordClickListener) work on the fields directly.
 */
public class PhoneRegView extends FormView {
    FlagEditText phoneEditText;
    // the phone field's flag, which clears the field when tapped
    View clearButton;
    Button sendCodeButton;
    CountdownHandler countdownHandler;
    CountdownTask countdownTask;
    int countdownSeconds;

    private FlagEditText codeEditText;
    private FlagEditText bidEditText;
    private FlagEditText pwdEditText;
    private Button closeBtn;
    private Button confirmBtn;
    private Timer timer;

    public PhoneRegView(Context context) {
        super(context, null);
        initViews();
    }

    private void initViews() {
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.addView(createTitle("绑定手机"), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        closeBtn = createButton("关闭", 0xFF999999, Color.TRANSPARENT);
        titleBar.addView(closeBtn, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        phoneEditText = new FlagEditText(context);
        phoneEditText.setHint("请输入手机号码");
        clearButton = phoneEditText.getFlagView();
        phoneEditText.setOnTextChangeListener(new ClearButtonWatcher(this));
        addView(phoneEditText, fieldParams());

        codeEditText = new FlagEditText(context);
        codeEditText.setHint("请输入验证码");
        sendCodeButton = codeEditText.getBtn();
        sendCodeButton.setText("验证码");
        sendCodeButton.setVisibility(View.VISIBLE);
        addView(codeEditText, fieldParams());

        bidEditText = new FlagEditText(context);
        bidEditText.setHint("爱拍号（绑定已有账号时填写）");
        addView(bidEditText, fieldParams());

        pwdEditText = new FlagEditText(context);
        pwdEditText.setPasswordMode();
        pwdEditText.setHint("爱拍号的密码");
        addView(pwdEditText, fieldParams());

        Button forgetBtn = createButton("忘记密码？", 0xFF999999, Color.TRANSPARENT);
        forgetBtn.setOnClickListener(new ForgotPasswordClickListener(this));
        LayoutParams forgetParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        forgetParams.gravity = Gravity.RIGHT;
        addView(forgetBtn, forgetParams);

        confirmBtn = createButton("确定绑定", Color.WHITE, 0xFFFEC200);
        addView(confirmBtn, fieldParams());
    }

    /**
     * Counts down on the send button from 60 seconds, once a code has been sent. CountdownHandler
     * gives the button back when the count reaches 0.
     */
    public void startCountdown() {
        if (countdownTask != null) {
            return;
        }
        countdownSeconds = 60;
        sendCodeButton.setEnabled(false);
        sendCodeButton.setTextColor(Color.GRAY);
        countdownHandler = new CountdownHandler(this);
        countdownTask = new CountdownTask(this);
        if (timer == null) {
            timer = new Timer(true);
        }
        timer.schedule(countdownTask, 0, 1000);
    }

    public String getPhoneNumber() {
        return phoneEditText.getStringText();
    }

    public String getCode() {
        return codeEditText.getStringText();
    }

    public FlagEditText getBidEt() {
        return bidEditText;
    }

    public String getBid() {
        return bidEditText.getStringText();
    }

    public void setBid(String bid) {
        bidEditText.setText(bid);
    }

    public String getPwd() {
        return pwdEditText.getStringText();
    }

    public View getCodeBtn() {
        return sendCodeButton;
    }

    public View getConfirmBtn() {
        return confirmBtn;
    }

    public View getCloseBtn() {
        return closeBtn;
    }
}
