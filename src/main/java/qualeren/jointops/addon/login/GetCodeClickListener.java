/*
 * Click handler for the get-code button of the phone registration dialog. It reads the number from
 * the manager's phoneRegView and stops with a toast if the number is empty or not a valid phone
 * number. Otherwise it shows the non-cancelable loading dialog and asks the manager to send a
 * verification code.
 */
package qualeren.jointops.addon.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import qualeren.jointops.addon.data.AccountUtils;

class GetCodeClickListener implements View.OnClickListener {

    final LoginDialogManager owner;

    GetCodeClickListener(LoginDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final String phoneNum = this.owner.phoneRegView.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this.owner.activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AccountUtils.isPhoneNumber(phoneNum)) {
            Toast.makeText(this.owner.activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        this.owner.showLoading(false);

        this.owner.sendVerifyCode(phoneNum);
    }
}
