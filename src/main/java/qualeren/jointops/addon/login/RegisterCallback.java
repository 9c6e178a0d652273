/*
 * Handles the result of registering a user. Non-null data counts as success: a toast, the
 * registration mission reward when exactly one match exists, and then the quick register view for
 * the same credentials. Null data returns to the verification dialog with a failure toast.
 */
package qualeren.jointops.addon.login;

import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import qualeren.jointops.addon.cache.MissionStateStore;
import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.UserDataCallback;

class RegisterCallback implements UserDataCallback{
    final LoginDialogManager panel;
    final LoginCallback account;
    final String userName;
    final String password;

    RegisterCallback(LoginDialogManager panel, LoginCallback account, String userName, String password){
        this.panel=panel;this.account=account;this.userName=userName;this.password=password;
    }
    
    @Override
    public void onData(HashMap value){
        panel.dismissLoading();
        if(value != null){
            Toast.makeText(panel.activity, "注册成功", Toast.LENGTH_SHORT).show();
            List<HashMap<String, String>> list = MissionStateStore.getInstance(panel.activity).queryMapsByTypeAndCompleted("2", "0");
            // The reward runs only when the query returns exactly one mission; none or more than
            // one skip it.
            if(list != null && list.size() == 1){
                Log.i("MyDialog", "reg reward !");
                HashMap<String, String> mission = list.get(0);
                UserTaskManager.getInstance().runMission(null, panel.activity, mission);
            }
            panel.showQuickRegister(account, userName, password);
        }else{
            panel.showVerifyDialog(account, false);
            Toast.makeText(panel.activity, "注册失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
