/*
 * Click handler for the register button of the phone-verification dialog. It reads the mobile
 * number and code from the manager's phoneVerifyView and stops with a toast if either is empty or
 * the number is not a valid phone number. Otherwise it closes the verify dialog, shows loading and
 * hands the values to registerWithMobile together with the stored callback.
 */
package qualeren.jointops.addon.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import qualeren.jointops.addon.data.AccountUtils;
import net.qualeren.jointops.addon.LoginCallback;

class RegisterClickListener implements View.OnClickListener {

    final LoginDialogManager owner;
    final LoginCallback callback;

    RegisterClickListener(LoginDialogManager owner, LoginCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String phone = this.owner.phoneVerifyView.getMobile();
        String code = this.owner.phoneVerifyView.getVerifyCode();
        if ((TextUtils.isEmpty(phone)) || (TextUtils.isEmpty(code))) {
            Toast.makeText(this.owner.activity, "手机号或验证码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AccountUtils.isPhoneNumber(phone)) {
            Toast.makeText(this.owner.activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The verify dialog closes before the request starts, so returning to it depends on the
        // code that handles the result.
        this.owner.verifyDialog.dismiss();
        this.owner.showLoading(false);

        this.owner.registerWithMobile(this.callback, phone, code);
    }
}
