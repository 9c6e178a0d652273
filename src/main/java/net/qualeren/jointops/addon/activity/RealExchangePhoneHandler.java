package net.qualeren.jointops.addon.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import qualeren.jointops.addon.data.AccountUtils;

/**
 * Checks the receiver phone, but only after more than 2000 ms from lastPhoneEditTime.
 */
class RealExchangePhoneHandler extends Handler {

    final ConfirmRealEntityExchangeActivity activity;

    RealExchangePhoneHandler(ConfirmRealEntityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // For example, a message 1500 ms after lastPhoneEditTime is ignored and one 2500 ms after it
        // is checked.
        if (System.currentTimeMillis() - activity.lastPhoneEditTime > 2000) {
            if (TextUtils.isEmpty(activity.receiverPhoneInput.getText().toString())) {
                // Empty input keeps the previous phoneValid value and shows no toast.
                return;
            }
            String receiverPhone = activity.receiverPhoneInput.getText().toString();
            activity.phoneValid = AccountUtils.isValidPhone(receiverPhone);
            if (!TextUtils.isEmpty(receiverPhone)) {
                if (!activity.phoneValid) {
                    Toast.makeText(activity.getPackageContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
