/*
 * Handles the server reply to a one-tap registration. A reply with code 0 stores the generated
 * password and a quick_reg flag in the app's private preferences, runs the registration mission
 * reward when exactly one match exists, and shows the bind-success dialog for the returned ID. A
 * non-zero code, unparsable JSON or a network error closes loading and brings the login dialog
 * back.
 */
package qualeren.jointops.addon.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import qualeren.jointops.addon.cache.MissionStateStore;
import qualeren.jointops.addon.data.Logger;
import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.ResponseCallback;

class QuickRegCallback implements ResponseCallback{
    final LoginDialogManager panel;
    final LoginCallback account;
    QuickRegCallback(LoginDialogManager panel, LoginCallback account){
        this.panel=panel;this.account=account;
    }
    @Override
    public void onResult(int what, String result){
        // Only 1 and -1 are handled; any other code returns without touching loading or dialogs.
        if(what == 1){
            panel.dismissLoading();
            // the response carries the generated password, so its body is not logged
            Logger.log("MyDialog", "content received");
            try{
                JSONObject json = new JSONObject(result);
                // getInt throws when code is missing, which sends the reply to the catch branch;
                // optString gives an empty string for a missing bid or password.
                if(json.getInt("code") == 0){
                    String bid = json.optString("bid");
                    String password = json.optString("password");
                    SharedPreferences settings = panel.activity.getSharedPreferences(
                            panel.activity.getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("quick_reg", true).commit();
                    editor.putString("TEM_ACCOUNT_P", password).commit();
                    List<HashMap<String, String>> list = MissionStateStore.getInstance(panel.activity).queryMapsByTypeAndCompleted("2", "0");
                    // The reward runs only when the query finds exactly one mission; none or
                    // several skip it.
                    if(list != null && list.size() == 1){
                        Log.i("MyDialog", "reg reward !");
                        HashMap<String, String> mission = list.get(0);
                        UserTaskManager.getInstance().runMission(null, panel.activity, mission);
                    }
                    panel.showBindSuccessDialog(account, null, bid, false);
                }else{
                    panel.dismissLoading();
                    // loginDialog is shown again only if it exists, giving the user the login form
                    // back after a failed registration.
                    if(panel.loginDialog != null){
                        panel.loginDialog.show();
                    }
                }
            }catch(JSONException e){
                panel.dismissLoading();
                if(panel.loginDialog != null){
                    panel.loginDialog.show();
                }
                Toast.makeText(panel.activity, "服务器请求失败", Toast.LENGTH_SHORT).show();
            }
        }else if(what == -1){
            panel.dismissLoading();
            if(panel.loginDialog != null){
                panel.loginDialog.show();
            }
            Toast.makeText(panel.activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
