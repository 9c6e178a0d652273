package net.qualeren.jointops.addon.activity;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.HashMap;

import qualeren.jointops.addon.data.DeviceInfo;

class PayJsInterface {

    final PayActivity activity;

    PayJsInterface(PayActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void backToGame() {
        try {
            activity.isReleased = true;
            activity.recordSuccess(activity.payResultMessage);
            if (!TextUtils.isEmpty(activity.payResultMessage) || activity.callbackReceived) {
                activity.finishWithCallback(0, 16, activity.payResultMessage);
                activity.recordFirstPay();
            } else {
                activity.finishWithCallback(1, -1, "");
            }
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @JavascriptInterface
    public void invokeBindPhone(String str) {
    }

    @JavascriptInterface
    public void invokeFindPassword() {
    }

    @JavascriptInterface
    public void invokeMsmPay(String price, String num, String orderId) {
        Message m = Message.obtain();
        m.what = 13107;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("price", price);
        params.put("num", num);
        params.put("orderId", orderId);
        m.obj = params;
        this.activity.handler.sendMessage(m);
    }

    @JavascriptInterface
    public boolean isShowNav() {
        return true;
    }

    @JavascriptInterface
    public void paySuccess(String payResultMessage) {
        activity.callbackReceived = true;
        activity.payResultMessage = payResultMessage;
    }

    @JavascriptInterface
    public void sendMsg(String number, String text) {
        DeviceInfo.sendMessage(activity, number, text, true, 65670);
    }

    @JavascriptInterface
    public void setBackBtnVisibility(boolean show) {
        Message m = Message.obtain();
        m.what = 8738;
        if (show) {
            m.arg1 = 0;
        } else {
            m.arg1 = 1;
        }
        this.activity.handler.sendMessage(m);
    }

    @JavascriptInterface
    public void setTitle(String title) {
        activity.setTitleText(title);
    }

    @JavascriptInterface
    public void webViewInit(String fallbackUrl, String previousUrl, String orderUrl) {
        activity.previousUrl = previousUrl;
        activity.fallbackUrl = fallbackUrl;
        activity.orderUrl = orderUrl;
    }

    @JavascriptInterface
    public void backToPayCenter() {
        activity.handler.sendEmptyMessageDelayed(4096, 200);
    }
}
