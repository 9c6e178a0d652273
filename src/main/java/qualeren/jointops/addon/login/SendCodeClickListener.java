/*
 * Click handler for the send-code button of the phone-verification dialog. It rejects an empty or
 * malformed mobile number with a toast. Otherwise it shows loading and asks RegisterManager to
 * check the number and send a code, reporting the result to a SendCodeResultListener.
 */
package qualeren.jointops.addon.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import qualeren.jointops.addon.data.AccountUtils;
import net.qualeren.jointops.addon.common.RegisterManager;

class SendCodeClickListener implements View.OnClickListener {

    final LoginDialogManager owner;

    SendCodeClickListener(LoginDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final String mobile = this.owner.phoneVerifyView.getMobile();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this.owner.activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AccountUtils.isPhoneNumber(mobile)) {
            Toast.makeText(this.owner.activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        this.owner.showLoading(false);
        // The listener is given this handler, so it can reach the manager through owner.owner.
        RegisterManager.checkPhoneAndSendCode(this.owner.activity, mobile, new SendCodeResultListener(this));
    }


}
