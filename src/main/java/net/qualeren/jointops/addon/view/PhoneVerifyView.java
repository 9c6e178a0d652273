package net.qualeren.jointops.addon.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Registration with a phone number, built in code: phone, verification code with the send button
 * and its countdown, the register button and the way back to the log-in form.
 */
public class PhoneVerifyView extends FormView {
    private FlagEditText mobileEt;
    private FlagEditText verifyCodeEt;
    private Button verifyBtn;
    private Button regBtn;
    private Button backBtn;
    // Built on the UI thread with the view, so the countdown runs there too.
    private Handler handler = new Handler();
    private int countdownSeconds;
    private Runnable countdownStep = new CountdownStep();

    public PhoneVerifyView(Context context) {
        super(context, "手机注册");
        initViews();
    }

    private void initViews() {
        mobileEt = new FlagEditText(context);
        mobileEt.setHint("请输入手机号码");
        addView(mobileEt, fieldParams());

        verifyCodeEt = new FlagEditText(context);
        verifyCodeEt.setHint("请输入验证码");
        verifyBtn = verifyCodeEt.getBtn();
        verifyBtn.setText("验证码");
        verifyBtn.setVisibility(View.VISIBLE);
        addView(verifyCodeEt, fieldParams());

        regBtn = createButton("注册", Color.WHITE, 0xFFFEC200);
        addView(regBtn, fieldParams());

        backBtn = createButton("已有账号，返回登录", 0xFF999999, Color.TRANSPARENT);
        addView(backBtn, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public String getMobile() {
        return mobileEt.getStringText();
    }

    public String getVerifyCode() {
        return verifyCodeEt.getStringText();
    }

    /**
     * The button that sends the verification code.
     */
    public View getVerifyBtn() {
        return verifyBtn;
    }

    public View getRegBtn() {
        return regBtn;
    }

    public View getBackBtn() {
        return backBtn;
    }

    /**
     * Empties both fields when the dialog opens again. A running countdown goes on, so the code
     * cannot be sent again before it ends.
     */
    public void reset() {
        mobileEt.clearText();
        verifyCodeEt.clearText();
    }

    /**
     * Counts down on the send button from 60 seconds, once a code has been sent.
     */
    public void startCountdown() {
        countdownSeconds = 60;
        verifyBtn.setEnabled(false);
        verifyBtn.setTextColor(Color.GRAY);
        handler.removeCallbacks(countdownStep);
        handler.post(countdownStep);
    }

    private class CountdownStep implements Runnable {
        @Override
        public void run() {
            if (countdownSeconds > 0) {
                verifyBtn.setText(String.valueOf(countdownSeconds));
                countdownSeconds--;
                handler.postDelayed(this, 1000);
            } else {
                verifyBtn.setEnabled(true);
                verifyBtn.setTextColor(0xFFFEC200);
                verifyBtn.setText("验证码");
            }
        }
    }
}
