/*
 * Passes a selected item through a fixed sequence of checks and opens the exchange screen only
 * when every check passes. Each failing check shows its own dialog, toast or login prompt and
 * stops there. Login is checked first, before any user data is read. The phone-bind path resumes
 * the exchange later through PhoneBindResultListener, which keeps the selected item.
 */
package net.qualeren.jointops.addon.activity;

import android.widget.Toast;

import qualeren.jointops.addon.adapter.MerchandiseSelectListener;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.entity.MerchandiseInfo;
import qualeren.jointops.addon.login.AlertDialogBuilder;
import qualeren.jointops.addon.login.LoginDialogManager;
import qualeren.jointops.addon.pay.ProxyApi;

class MerchandiseExchangeListener implements MerchandiseSelectListener {

    final ZhwMainActivity activity;

    MerchandiseExchangeListener(ZhwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMerchandiseSelected(MerchandiseInfo merchandise) {
        if (!AppConfig.isLoggedIn()) {
            activity.showLoginDialog();
            return;
        }
        // Status "2" and status "4" each block the exchange with their own message; any other
        // status goes on to the balance check.
        if ("2".equals(merchandise.status)) {
            activity.showMessageDialog("该商品已下架！", "asdvasfdvasfdv");
            return;
        }
        if ("4".equals(merchandise.status)) {
            activity.showMessageDialog("库存不足！", "搬得有点累，歇会先！");
            return;
        }
        // Both values are parsed as integers, so a non-numeric string throws NumberFormatException
        // here. For example, a balance of "80" and a price of "100" give 80 < 100, which opens the
        // earn-coins dialog.
        if (Integer.parseInt(AppConfig.userExtraInfo.coinBalance) < Integer.parseInt(merchandise.price)) {
            new AlertDialogBuilder(activity, activity.getPackageContext())
                    .createDialog(new String[]{"余额不足", "先去赚金币吧", "马上赚", "返回"}, new EarnCoinsConfirmCallback(this)).show();
            return;
        }
        // Accounts without a bound phone under config version 100 must bind a phone first. A successful bind
        // continues the exchange.
        if (!AppConfig.userInfo.phoneBound && ProxyApi.getConfigVersion() == 100) {
            Toast.makeText(activity.getPackageContext(), "为确保安全，请绑定手机号才能兑换", Toast.LENGTH_SHORT).show();
            LoginDialogManager loginDialogManager = new LoginDialogManager();
            loginDialogManager.showPhoneRegisterDialog(null, new PhoneBindResultListener(this, merchandise), false);
            return;
        }
        activity.startExchangeActivity(merchandise);
    }
}
