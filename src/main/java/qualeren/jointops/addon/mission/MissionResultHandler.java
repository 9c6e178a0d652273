/*
 * Turns the server status of a mission-completion request into user feedback. The constructor
 * copies the mission fields into a Bundle, and onResponse reads them back. Known failure codes
 * show a toast and report failure to the optional LoginCallback. Success and already-completed
 * both broadcast the mission, report to the callback and mark the mission id completed in
 * MissionStateStore.
 */
package qualeren.jointops.addon.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.Logger;
import qualeren.jointops.addon.data.ResponseListener;
import qualeren.jointops.addon.pay.ProxyApi;
import qualeren.jointops.addon.cache.MissionStateStore;
import qualeren.jointops.addon.stats.ExchangeTracker;

import java.util.HashMap;

import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.view.TipToast;

/**
 * 处理任务完成请求的结果，提供基础的回调提示
 */
public class MissionResultHandler implements ResponseListener {

    private String TAG = "MissionListener";

    private Context context;
    private Bundle params;
    private LoginCallback callback;

    /**
     * Each of the seven keys is cast to String, so a non-String value throws ClassCastException
     * and a missing key is stored as null.
     */
    public MissionResultHandler(final LoginCallback callback, final Context context, final HashMap params) {
        this.context = context;
        this.params = new Bundle();
        this.callback = callback;
        this.params.putString("id", (String) params.get("id"));
        this.params.putString("title", (String) params.get("title"));
        this.params.putString("type", (String) params.get("type"));
        this.params.putString("condition", (String) params.get("condition"));
        this.params.putString("awards", (String) params.get("awards"));
        this.params.putString("desc", (String) params.get("desc"));
        this.params.putString("awardName", (String) params.get("awardName"));
    }

    /**
     * 广播任务完成，action 为 'ACTION_ZHW_MISSION_COMPLETE_' + appid
     */
    private void sendCompletionBroadcast() {
        // Receivers must register for the action suffixed with the current appid to get the
        // description, awards, award name and type extras.
        Intent intent = new Intent();
        intent.putExtra("MISSION_DESC", params.getString("desc"));
        intent.putExtra("MISSION_AWARDS", params.getString("awards"));
        intent.putExtra("MISSION_AWARDS_NAME", params.getString("awardName"));
        intent.putExtra("MISSION_TYPE", params.getString("type"));
        intent.setAction("ACTION_ZHW_MISSION_COMPLETE_" + ProxyApi.getAppId());
        context.sendBroadcast(intent);
    }

    /**
     * Sends result_code 0 when completed and 1 otherwise, with the message as result_data; with no
     * callback nothing is sent.
     */
    private void notifyResult(boolean completed, String desc) {
        if (callback != null) {
            Bundle bundle = new Bundle();
            if (completed) {
                bundle.putInt("result_code", 0);
            } else {
                bundle.putInt("result_code", 1);
            }
            bundle.putString("result_data", desc);
            callback.onResult(bundle);
        }
    }

    /**
     * 处理请求任务完成 结果状态码
     */
    @Override
    public void onResponse(int statusCode, String descMsg) {
        // Each failure case below returns right after its toast and callback, so none of them
        // broadcasts or changes stored mission state.
        switch (statusCode) {
            case -200:
                TipToast.show(context, "未知异常");
                notifyResult(false, "未知异常");
                return;
            case -100:
                TipToast.show(context, "没有收到数据");
                notifyResult(false, "没有收到数据");
                return;
            case -300:
                TipToast.show(context, "网络连接失败");
                notifyResult(false, "网络连接失败");
                return;
            case -1:
                TipToast.show(context, "请求失败");
                notifyResult(false, "请求失败");
                return;
            case 26:
                TipToast.show(context, "非法请求");
                notifyResult(false, "非法请求");
                return;
            case 25200:
                TipToast.show(context, "任务不存在");
                notifyResult(false, "任务不存在");
                return;
            case 27:
                TipToast.show(context, "请先登录");
                notifyResult(false, "请先登录");
                return;
            case 25201:
                TipToast.show(context, "任务过期或未开始");
                notifyResult(false, "任务过期或未开始");
                return;
            case 25202:
                TipToast.show(context, "任务不属于该游戏");
                notifyResult(false, "任务不属于该游戏");
                return;
            case 25203:
                // A logged-out user on a mission whose type is not 2 gets no toast, only
                // retryCount set to 2. Everyone else sees the already-done toast. Either way the
                // mission is still broadcast and stored as completed below.
                if (AppConfig.isLoggedIn() == false && 2 != Integer.parseInt(params.getString("type"))) {
                    AppConfig.retryCount = 2;
                } else {
                    TipToast.show(context, "已完成过该任务！");
                }

                notifyResult(false, "已完成过该任务");
                sendCompletionBroadcast();
                MissionStateStore.getInstance(context).setCompleted(params.getString("id"), true);
                return;
            case 0:
                // The award toast, for example "+" then the formatted awards then the award name,
                // shows only when logged in or when type is 2; otherwise retryCount is set to 1
                // instead.
                if (AppConfig.isLoggedIn() || 2 == Integer.parseInt(params.getString("type"))) {
                    //通知
                    TipToast.show(context, "+" + AccountUtils.formatAwards(params.getString("awards")) + params.getString("awardName"));
                } else {
                    AppConfig.retryCount = 1;
                }
                // With an empty appid the action would have no suffix, so the broadcast is skipped
                // and only an error is logged.
                if (TextUtils.isEmpty(ProxyApi.getAppId())) {
                    Log.e(TAG, "Appid is null !");
                } else {
                    Logger.log(TAG, "mission complete !");
                    sendCompletionBroadcast();
                }
                notifyResult(true, "任务完成");
                ExchangeTracker.trackAward(params.getString("awards"), params.getString("desc"));
                ExchangeTracker.trackMission(params.getString("desc"));
                MissionStateStore.getInstance(context).setCompleted(params.getString("id"), true);
                return;
            // Unlisted codes return silently, so the callback never hears of them.
            default:
                return;
        }
    }
}
