/*
 * Public entry points the host calls for pages and game status. Each public method except
 * checkLogin first checks ProxyApi.isInitialized and, if not initialized, reports result_type 3,
 * result_code 1 and "no initialize 1" to the callback. When initialized, they open the main
 * activity in the container, delegate to RewardJudge, or record a game start. checkLogin answers
 * with a LOGIN_CHECK boolean.
 */
package qualeren.jointops.addon.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import qualeren.jointops.addon.data.UserTaskManager;

import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.activity.ZhwMainActivity;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.RewardJudge;

public class SdkEntry {

	public static void openMainActivity(Context context, LoginCallback loginCallback, Bundle extras){
		if(!ProxyApi.isInitialized()){
	        Bundle info = new Bundle();
	        info.putInt("result_type", 3);
	        info.putInt("result_code", 1);
			info.putString("result_data", "no initialize 1");
	        loginCallback.onResult(info);

		}else{
			Intent intent = new Intent();
            // extras must be non-null; they are copied so ZhwMainActivity receives them through
            // the container activity.
            intent.putExtras(extras);
            ProxyApi.startContainerActivity(ZhwMainActivity.class.getName(), intent);
		}
	}


	private static void sendLoginResult(LoginCallback loginCallback,boolean status){
		Bundle result = new Bundle();
        // The result holds only this key.
        result.putBoolean("LOGIN_CHECK", status);

		loginCallback.onResult(result);
	}

	public static void openUserCenter(Context context, LoginCallback loginCallback, Bundle extras){
		if(!ProxyApi.isInitialized()){
	        Bundle info = new Bundle();
	        info.putInt("result_type", 3);
	        info.putInt("result_code", 1);
			info.putString("result_data", "no initialize 1");
	        loginCallback.onResult(info);

		}else{
			// Opening the user center goes through RewardJudge.judgeCoin with the caller's
			// context, callback and extras.
			RewardJudge.getInstance().judgeCoin(context, loginCallback, extras);
		}
	}

	public static void openChargeCenter(Context context, LoginCallback loginCallback, Bundle extras){
		if(!ProxyApi.isInitialized()){
	        Bundle info = new Bundle();
	        info.putInt("result_type", 3);
	        info.putInt("result_code", 1);
			info.putString("result_data", "no initialize 1");
	        loginCallback.onResult(info);

		}else{
			// Opening the charge center goes through RewardJudge.judgeLevel instead.
			RewardJudge.getInstance().judgeLevel(context,loginCallback,extras);
		}
	}

	public static void openSdkPage(Context context, LoginCallback loginCallback, Bundle extras){
		if(!ProxyApi.isInitialized()){
	        Bundle info = new Bundle();
	        info.putInt("result_type", 3);
	        info.putInt("result_code", 1);
			info.putString("result_data", "no initialize 1");
	        loginCallback.onResult(info);

		}
	}

	public static void handleGameStatus(Context context, LoginCallback loginCallback, Bundle extras){
		if(!ProxyApi.isInitialized()){
	        Bundle info = new Bundle();
	        info.putInt("result_type", 3);
	        info.putInt("result_code", 1);
			info.putString("result_data", "no initialize 1");
	        loginCallback.onResult(info);
			return;
		}

		// A missing GAME_STATUS reads as 0. Only 24 has an effect, calling onGameStart with the
		// package context; other values are ignored.
		int status = extras.getInt("GAME_STATUS");
		switch(status){

		case 24:
			UserTaskManager.getInstance().onGameStart(ProxyApi.getContext());
			break;
		}
	}

    /**
     * Skips the initialization check, so it answers even before init, based on AppConfig's login
     * state.
     */
    public static void checkLogin(Context context, LoginCallback loginCallback, Bundle extras){
        if(AppConfig.isLoggedIn()){
        	sendLoginResult(loginCallback, true);
            	
        }else{
        	sendLoginResult(loginCallback, false);
        }
    }
	
}
