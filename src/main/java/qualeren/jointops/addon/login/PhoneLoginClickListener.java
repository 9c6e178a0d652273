/*
 * Handles the phone quick-login button. It reads the phone number and code from the registration
 * view, rejects empty input with a toast, and otherwise shows loading and asks AccountManager to
 * verify the code. SmsCodeCallback reads this listener's fields back when the reply arrives.
 */
package qualeren.jointops.addon.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import qualeren.jointops.addon.lifecycle.ResultCallback;

import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.AccountManager;

/**
 * 手机快速登录监听器
 */
class PhoneLoginClickListener implements View.OnClickListener {

    final LoginDialogManager dialog;
    final LoginCallback callback;
    final ResultCallback resultCallback;

    PhoneLoginClickListener(LoginDialogManager dialog, LoginCallback callback, ResultCallback resultCallback) {
        this.dialog = dialog;
        this.callback = callback;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onClick(View v) {
        final String phone = dialog.phoneRegView.getPhoneNumber();
        final String code = dialog.phoneRegView.getCode();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            Toast.makeText(dialog.activity, "手机号码或验证码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Loading is shown only after validation passes, so an early return leaves no indicator to
        // dismiss; SmsCodeCallback dismisses it.
        dialog.showLoading(false);
        AccountManager.verifyAuthCode(phone, code, new SmsCodeCallback(this, phone, code));
    }
}
