/*
 * Parses the rules response and switches the rule screen into either its content state or its
 * error state.
 */
package net.qualeren.jointops.addon.activity;

import android.text.TextUtils;

import net.qualeren.jointops.addon.common.ResponseCallback;

import qualeren.jointops.addon.data.Logger;

import org.json.JSONObject;

class RuleResultListener implements ResponseCallback {

    final RuleActivity activity;

    RuleResultListener(RuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String response) {
        // Only code 1 with a non-empty body is processed; any other call changes nothing on
        // screen.
        if (code == 1) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errCodeStr = jsonObject.getString("code");
                    Logger.log(activity.logTag, "code:" + errCodeStr);
                    // The JSON code field is read as a string and parsed to an int. 0 shows the
                    // rule text, -1 shows the error view, and other values such as 3 change
                    // nothing.
                    switch (Integer.parseInt(errCodeStr)) {
                        case 0:
                            Logger.log(activity.logTag, "success!");
                            String rule = jsonObject.getString("rule");
                            // An empty rule on success does not make the content visible.
                            if (!TextUtils.isEmpty(rule)) {
                                activity.ruleText.setText(RuleActivity.ToDBC(rule));
                                activity.setContentVisible(true);
                            }
                            break;
                        case -1:
                            activity.setLoadingErrorVisible(true);
                            break;
                    }
                } catch (Exception e) {
                    activity.setLoadingErrorVisible(true);
                    e.printStackTrace();
                }
            }
        }
    }
}
