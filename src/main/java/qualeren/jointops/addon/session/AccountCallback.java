/*
 * Adapts a login status to the LoginCallback Bundle. Code -1 reports result_code 1 with a failure
 * message. Code 2 reports result_code 0 with the current user's uid. Any other code sends nothing.
 */
package qualeren.jointops.addon.session;

import android.os.Bundle;

import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.LoginStatusCallback;

final class AccountCallback implements LoginStatusCallback {

    final LoginCallback callback;

    AccountCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStatus(int code) {
        if (code == -1) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_code", 1);
            bundle.putString("result_data", "登录失败");
            callback.onResult(bundle);
        } else if (code == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_code", 0);
            // The uid goes into a single-quoted JSON-like string; for example, uid 123 gives
            // {'uid':'123'}.
            bundle.putString("result_data", "{'uid':'" + AppConfig.userInfo.uid + "'}");
            callback.onResult(bundle);
        }
    }
}
