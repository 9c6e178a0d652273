/*
 * Receives the result of the SMS code check started by PhoneLoginClickListener and reuses that
 * listener's dialog and callbacks. The loading indicator is dismissed first for every status. On
 * success with no bound ID it verifies the account by phone and code. With a bound ID it needs a
 * password and logs in with the current user's uid, the ID and that password. Status -1 means a
 * wrong code, and any other status shows a network error.
 */
package qualeren.jointops.addon.login;

import android.text.TextUtils;
import android.widget.Toast;

import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.ResultListener;

class SmsCodeCallback implements ResultListener {

    final PhoneLoginClickListener parent;
    final String phoneNumber;
    final String code;

    SmsCodeCallback(PhoneLoginClickListener parent, String phoneNumber, String code) {
        this.parent = parent;
        this.phoneNumber = phoneNumber;
        this.code = code;
    }

    @Override
    public void onResult(int statusCode, String uid) {
        parent.dialog.dismissLoading();
        switch (statusCode) {
            case -1: {
                Toast.makeText(parent.dialog.activity, "验证码不正确", Toast.LENGTH_SHORT).show();
                break;
            }
            case 0: {
                String bid = parent.dialog.phoneRegView.getBid();
                if (TextUtils.isEmpty(bid)) {
                    parent.dialog.verifyAccount(parent.callback, parent.resultCallback, phoneNumber, code, false);
                } else {
                    String pwd = parent.dialog.phoneRegView.getPwd();
                    // An empty password stops here with a toast; loading is already dismissed, so
                    // the user can type it and retry.
                    if (TextUtils.isEmpty(pwd)) {
                        Toast.makeText(parent.dialog.activity, "请输入绑定爱拍号的密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    parent.dialog.loginWithEncodedPassword(parent.callback, parent.resultCallback, AppConfig.userInfo.uid, bid, pwd);
                }
                break;
            }
            default: {
                Toast.makeText(parent.dialog.activity, "网络异常", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
