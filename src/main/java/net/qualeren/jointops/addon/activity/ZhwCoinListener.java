/*
 * Shows the user's coin balance on the main screen and reacts to the error codes of the balance
 * request; codes other than 0, 26 and 27 are ignored.
 */
package net.qualeren.jointops.addon.activity;

import android.widget.Toast;

import net.qualeren.jointops.addon.R;
import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.CoinBalanceListener;
import net.qualeren.jointops.addon.common.LoginUtil;
import qualeren.jointops.addon.session.LoginManager;

class ZhwCoinListener implements CoinBalanceListener {

    final ZhwMainActivity activity;

    ZhwCoinListener(ZhwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCoinsLoaded(int resultCode, String value) {
        switch (resultCode) {
            case 0:
                // A null value on success leaves the previous balance text in place.
                if (value != null) {
                    activity.coinsText.setText("我的金币：" + AccountUtils.formatCoins(value) + activity.getStringRes(R.string.money));
                }
                break;
            case 26:
                Toast.makeText(activity, "非法请求", Toast.LENGTH_SHORT).show();
                break;
            // The first code 27 creates the presenter and starts an auto-login. Because the
            // presenter then exists, later 27s only show a login toast instead of retrying.
            case 27:
                if (activity.presenter == null) {
                    activity.presenter = new LoginManager();
                    new LoginUtil().autoLogin(activity.getApplicationContext(), false, null);
                } else {
                    Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
