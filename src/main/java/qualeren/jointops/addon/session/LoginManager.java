/*
 * Routes a Bundle carrying a function code to login actions. Account login picks a dialog from the
 * saved login_account preference, and the login window opens the full dialog. Auto-login wraps the
 * callback in AccountCallback. The account check reports whether a user name is known. Email and
 * other saved IDs first ask AccountManager whether they are bound, and the bind callbacks then
 * open the quick-login dialog.
 */
package qualeren.jointops.addon.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.EmailValidator;
import qualeren.jointops.addon.data.Logger;
import qualeren.jointops.addon.login.LoginDialogManager;
import qualeren.jointops.addon.pay.CallbackRegistry;
import qualeren.jointops.addon.pay.ProxyApi;

import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.AccountManager;
import net.qualeren.jointops.addon.common.LoginStatusCallback;
import net.qualeren.jointops.addon.common.LoginUtil;

public class LoginManager {

    /**
     * The bind callbacks in this package also use this as their log tag.
     */
    static String TAG = LoginManager.class.getSimpleName();

    /**
     * Copies params into a new Bundle before adding extras and adds sdk_activity=true. It targets
     * the class inside the caller's own package and turns off the transition animation right after
     * starting.
     */
    public static final void startActivityWithBundle(Activity activity, Class cls, Bundle params, int requestCode) {
        Bundle bundle = new Bundle(params);
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), cls.getName());
        intent.putExtras(bundle);
        intent.putExtra("sdk_activity", true);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    public static void dispatchFunction(Context context, Context mContext, LoginCallback callback, Bundle request) {
        // Codes without a case are ignored, so the callback is never called for them.
        int functionCode = request.getInt("__function_code__");
        switch (functionCode) {
            case 1: {
                // result_type is written into the caller's Bundle: 1 for the dialog login paths
                // and 2 for the login window path.
                request.putInt("result_type", 1);
                LoginManager.loginWithAccount(context, mContext, callback, request);
                break;
            }
            case 2: {
                Log.i(TAG, "FUNCTION_LOGIN_WIN");
                request.putInt("result_type", 1);
                new Intent().putExtras(request);
                new LoginDialogManager().showLoginDialog(callback, true);
                break;
            }
            case 3: {
                request.putInt("result_type", 2);
                LoginManager.openLoginWindow(callback, request);
                break;
            }
            case 8705: {
                LoginManager.autoLogin(context, callback);
                break;
            }
            case 8706: {
                checkLoginAccount(context, callback);
                break;
            }
            // 8707 and 8708 share the account login path with code 1 but leave result_type unset.
            case 8707:
            case 8708: {
                LoginManager.loginWithAccount(context, mContext, callback, request);
                break;
            }
        }
    }

    private static void checkLoginAccount(Context context, LoginCallback callback) {
        Log.i(TAG, "callback==null?-" + (callback == null));
        // The in-memory session user name wins; the saved login_account preference is read only
        // when the session name is empty.
        String userName = Session.getInstance().userName;
        if (TextUtils.isEmpty(userName))
            userName = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("login_account", "");

        // The result is code 4354 with no name, or 4353 with the name under userName.
        if (TextUtils.isEmpty(userName)) {//如果用户名为空
            Bundle bundle = new Bundle();
            bundle.putInt("result_code", 4354);
            callback.onResult(bundle);
        } else {//如果用户名存在
            Bundle bundle = new Bundle();
            bundle.putString("userName", userName);
            bundle.putInt("result_code", 4353);
            callback.onResult(bundle);
        }
    }

    public static void sendWithCallback(LoginCallback callback, Intent intent, String functionId) {
        // The callback is stored in CallbackRegistry and only its id travels in the intent, so the
        // container activity must look it up by that id.
        intent.putExtra("callback_id", CallbackRegistry.register(callback));
        ProxyApi.startContainerActivity(functionId, intent);
    }


    /**
     * 打开一个登陆登陆界面 。
     */
    private static void openLoginWindow(LoginCallback callback, Bundle params) {
        LoginDialogManager dialogManager = new LoginDialogManager();
        dialogManager.showLoginDialog(callback, true);
    }

    /**
     * 通过读取shared preference中的登陆账号决定显示哪个登陆界面
     */
    public static void loginWithAccount(Context context, Context mContext, LoginCallback callback, Bundle request) {
        // A saved phone number opens quick login straight away. An email, or any other value,
        // first checks binding with loading shown. No saved account opens the full login dialog
        // with false.
        String username = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("login_account", null);
        Logger.log(TAG, "userName:" + username);
        LoginDialogManager dialogManager = new LoginDialogManager();
        if (!TextUtils.isEmpty(username)) {
            if (AccountUtils.isPhoneNumber(username)) {
                dialogManager.showQuickLoginDialog(callback, username, null, false, true);
            } else if (EmailValidator.isEmail(username)) {
                // Loading is shown before the asynchronous check because the bind callback is what
                // dismisses it.
                dialogManager.showLoading(false);
                AccountManager.checkEmailBound(username, new EmailBindCallback(dialogManager, callback, username));
            } else {
                dialogManager.showLoading(false);
                AccountManager.checkBidBound(username, new BidBindCallback(dialogManager, callback, username));
            }
        } else {
            Logger.log(TAG, "3");
            dialogManager.showLoginDialog(callback, false);
        }
    }

    /**
     * 自动登录
     */
    private static void autoLogin(Context context, LoginCallback callback) {
        // AccountCallback turns the auto-login status into the result Bundle the caller expects.
        final LoginStatusCallback resultCallback = new AccountCallback(callback);
        new LoginUtil().autoLogin(context, true, resultCallback);
    }
}
