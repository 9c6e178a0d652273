/*
 * Builds and shows the login-flow dialogs on the current activity: login, phone verification,
 * phone registration, quick login, bind success, password entry and loading. Each dialog's buttons
 * get small listener classes built with this manager, and those listeners call back into its
 * package-private fields and methods. Network steps run through AccountManager, RegisterManager,
 * LoginUtil and RequestManager, and their callback objects decide which dialog comes next. The
 * login, verify, phone-register and loading dialogs are built once and only reshown later, so
 * their listeners keep the arguments from the first call. Every show method instead starts
 * LoadingDialogActivity when no activity is known, and the quick-login path ends in
 * onLoginSuccess, which reports the uid to the caller.
 */
package qualeren.jointops.addon.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;

import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.R;
import net.qualeren.jointops.addon.activity.LoadingDialogActivity;
import net.qualeren.jointops.addon.common.AccountManager;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.LoginStatusCallback;
import net.qualeren.jointops.addon.common.LoginUtil;
import net.qualeren.jointops.addon.common.RegisterManager;
import net.qualeren.jointops.addon.common.RequestManager;
import net.qualeren.jointops.addon.view.EnterView;
import net.qualeren.jointops.addon.view.LoginView;
import net.qualeren.jointops.addon.view.PhoneRegView;
import net.qualeren.jointops.addon.view.PhoneVerifyView;
import net.qualeren.jointops.addon.view.QuickRegView;
import net.qualeren.jointops.addon.view.TipUtil;
import com.loopj.android.http.RequestParams;
import qualeren.jointops.addon.data.DensityUtils;
import qualeren.jointops.addon.data.Encryptor;
import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.SecureFileStore;
import qualeren.jointops.addon.data.SystemProperties;
import qualeren.jointops.addon.lifecycle.AppLifecycleHandler;
import qualeren.jointops.addon.lifecycle.ResultCallback;
import qualeren.jointops.addon.pay.ProxyApi;
import qualeren.jointops.addon.session.Session;
import qualeren.jointops.addon.session.SignUtil;

import org.json.JSONObject;

public class LoginDialogManager {
    /**
     * Host for every dialog, taken at construction from AppLifecycleHandler.currentActivity and
     * otherwise from ProxyApi.currentActivity. It may still be null, which every show method
     * checks.
     */
    Activity activity;
    /**
     * While true, onLoginSuccess returns without touching the views or calling the callback.
     * showQuickLoginDialog clears it at the start of each attempt.
     */
    boolean cancelled = false;
    /**
     * A DialogHandler bound to this manager, through which a LoginCallback sent as Message.obj
     * reaches onLoginSuccess.
     */
    Handler handler;
    private final int delayMillis = 3000;
    /**
     * These three rows of quickRegView are captured by showQuickLoginDialog, and onLoginSuccess
     * switches between them.
     */
    View usernameView;
    View failView;
    View successView;

    /**
     * Rebuilt on every showQuickLoginDialog call, and each rebuild replaces the captured row
     * views.
     */
    QuickRegView quickRegView;

    /**
     * Created together with phoneRegDialog; GetCodeClickListener reads the typed number from it.
     */
    PhoneRegView phoneRegView;

    /**
     * SendCodeClickListener and RegisterClickListener read the mobile number and code from it, and
     * it is reset whenever verifyDialog is reshown.
     */
    PhoneVerifyView phoneVerifyView;


    /**
     * Recreated on each quick-login attempt. showLoginDialog dismisses it if it is showing, and
     * onLoginSuccess makes it cancelable.
     */
    Dialog quickRegDialog;

    Dialog phoneRegDialog;

    /**
     * BackClickListener and RegisterClickListener dismiss this dialog before moving on.
     */
    Dialog verifyDialog;

    Dialog loginDialog;

    /**
     * A single progress dialog shared by every network step: showLoading shows it and
     * dismissLoading hides it.
     */
    private Dialog loadingDialog;

    LoginView loginView;

    /**
     * Built lazily and then shared by every caller of getSlideAnimation.
     */
    private TranslateAnimation slideAnimation;

    public LoginDialogManager() {
        activity = AppLifecycleHandler.currentActivity;
        if (activity == null) {
            activity = ProxyApi.currentActivity;
        }
        // Handler() binds to the Looper of the constructing thread, so the manager has to be
        // created on a thread that has one, normally the UI thread.
        handler = new DialogHandler(this);
    }


    /**
     * Used when no activity is known: ProxyApi starts LoadingDialogActivity in a container with a
     * wait message, a show time of 100 and dialog_handle_return set to false. The requested dialog
     * is not shown on this path.
     */
    private static void startLoadingActivity() {
        Log.i("MyDialog", "prepareActivity()");
        Intent intent = new Intent();
        intent.putExtra("dialog_handle_return", false);
        intent.putExtra("dialog_show_text", "请稍后...");
        intent.putExtra("dialog_show_time", 100L);
        ProxyApi.startContainerActivity(LoadingDialogActivity.class.getName(), intent);
    }

    /**
     * Binds the account through AccountManager, and SessionBindCallback takes the outcome together
     * with the caller's callback.
     */
    final void verifySession(LoginCallback callback) {
        AccountManager.bindAccount(new SessionBindCallback(this, callback));
    }

    /**
     * Builds the verify dialog on the first call. Later calls only reset the view and show it
     * again, so the back and register buttons keep the first callback and canCancel.
     */
    public void showVerifyDialog(LoginCallback callback, boolean canCancel) {
        if (activity == null) {
            Log.e("MyDialog", "activity == null!");
            startLoadingActivity();
        } else if (this.verifyDialog == null) {
            this.phoneVerifyView = new PhoneVerifyView(activity);
            this.phoneVerifyView.getVerifyBtn()
                    .setOnClickListener(new SendCodeClickListener(this));
            this.phoneVerifyView.getBackBtn()
                    .setOnClickListener(new BackClickListener(this, callback));
            this.phoneVerifyView.getRegBtn()
                    .setOnClickListener(new RegisterClickListener(this, callback));
            this.verifyDialog = new Dialog(activity);
            Window window = this.verifyDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The no-title feature is requested before setContentView, because the window rejects
            // feature requests once content has been added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            this.verifyDialog.setCancelable(canCancel);
            this.verifyDialog.setContentView(this.phoneVerifyView);

            this.verifyDialog.show();
            // Size is set after show(): a width of 300dp converted to pixels, a height that wraps
            // the content, and no dimming behind the dialog.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DensityUtils.dp2px(activity, 300);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0;
            window.setAttributes(lp);
        } else {
            this.phoneVerifyView.reset();
            this.verifyDialog.show();
        }
    }

    /**
     * A showing quick-login dialog is closed first so the two do not stack. The login dialog is
     * built once, prefilled from SecureFileStore.loadValues(), and later just reshown with the
     * listeners and callback of the first call.
     */
    public void showLoginDialog(LoginCallback callback, boolean canCancel) {
        if (activity == null) {
            Log.e("MyDialog", "activity == null!");
            startLoadingActivity();
        } else {
            Log.i("MyDialog", "showLoginDialog");
            if ((this.quickRegDialog != null) && (this.quickRegDialog.isShowing())) {
                this.quickRegDialog.dismiss();
            }
            if (this.loginDialog == null) {
                this.loginView = new LoginView(activity);
                this.loginView.getEnterBtn()
                        .setOnClickListener(new LoginClickListener(this, callback));
                this.loginView.getForgetBtn()
                        .setOnClickListener(new ForgotPasswordClickListener(this));
                this.loginView.getAutoRegBtn()
                        .setOnClickListener(new AutoRegisterClickListener(this, callback));
                this.loginView.getRegBtn()
                        .setOnClickListener(new PhoneRegisterClickListener(this, callback));
                this.loginView.setUserNameAndPwd(SecureFileStore.loadValues());
                this.loginDialog = new Dialog(activity);
                this.loginDialog.setCancelable(canCancel);
                Window window = this.loginDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.requestFeature(Window.FEATURE_NO_TITLE);
                this.loginDialog.setContentView(this.loginView);

                this.loginDialog.show();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = DensityUtils.dp2px(activity, 300);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.dimAmount = 0;
                window.setAttributes(lp);
            } else {
                this.loginDialog.show();
            }
        }
    }

    /**
     * Builds a new dialog on every call from the dialog_bind_success layout, inflated through
     * ProxyApi.getContext(). The dialog shows the username and the password stored under
     * TEM_ACCOUNT_P in the activity's private preferences, and that password is null if it was
     * never saved.
     */
    public void showBindSuccessDialog(LoginCallback callback, ResultCallback resultCallback,
                                      String username, boolean canCancel) {
        if (activity == null) {
            Log.e("MyDialog", "activity == null!");
            startLoadingActivity();
        } else {
            LayoutInflater inflater = LayoutInflater.from(ProxyApi.getContext())
                    .cloneInContext(ProxyApi.getContext());
            View form = inflater.inflate(R.layout.dialog_bind_success, null);
            TextView title = (TextView) form.findViewById(R.id.tv_bind_title);
            title.setText("快去玩吧~");
            EditText tvUsername = (EditText) form.findViewById(R.id.et_sy_username);
            tvUsername.setText(username);
            EditText tvPassword = (EditText) form.findViewById(R.id.et_sy_password);
            String password = this.activity
                    .getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE)
                    .getString("TEM_ACCOUNT_P", null);
            tvPassword.setText(password);
            Button confirmBtn = (Button) form.findViewById(R.id.btn_sy_reg_success_enter);

            Dialog dialog = new Dialog(this.activity);
            // The confirm listener gets the dialog so it can close it, plus both callbacks and the
            // displayed credentials.
            confirmBtn.setOnClickListener(
                    new BindConfirmClickListener(this, dialog, callback, resultCallback, username,
                            password));
            dialog.setCancelable(canCancel);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(form);
            dialog.show();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DensityUtils.dp2px(this.activity, 300);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0;
            window.setAttributes(lp);
        }
    }

    /**
     * Builds a new EnterView dialog on every call. PasswordConfirmClickListener receives the view,
     * the dialog, the callback and the username to finish with.
     */
    protected void showEnterDialog(LoginCallback callback, String username, boolean canCancel) {
        if (this.activity == null) {
            Log.e("MyDialog", "activity == null!");
            startLoadingActivity();
        } else {
            final EnterView enterView = new EnterView(this.activity);
            final Dialog dialog = new Dialog(this.activity);
            dialog.setCancelable(canCancel);
            enterView.getEnterBtn().setOnClickListener(
                    new PasswordConfirmClickListener(this, enterView, dialog, callback, username));
            dialog.setCancelable(canCancel);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(enterView);
            dialog.show();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DensityUtils.dp2px(this.activity, 300);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0;
            window.setAttributes(lp);
        }
    }

    /**
     * Builds the dialog once. Later calls show it only when it is hidden, so its listeners keep
     * the callback and resultCallback from the first call.
     */
    public void showPhoneRegisterDialog(final LoginCallback callback,
                                        final ResultCallback resultCallback, boolean canCancel) {
        if (activity == null) {
            Log.e("MyDialog", "activity == null!");
            startLoadingActivity();
        } else if (this.phoneRegDialog == null) {
            this.phoneRegView = new PhoneRegView(activity);
            this.phoneRegView.getCodeBtn()
                    .setOnClickListener(new GetCodeClickListener(this));
            this.phoneRegView.getConfirmBtn()
                    .setOnClickListener(new PhoneLoginClickListener(this, callback, resultCallback));

            this.phoneRegView.getCloseBtn().setOnClickListener(
                    new PhoneRegCloseClickListener(this, resultCallback, callback));
            this.phoneRegDialog = new Dialog(activity);
            Window window = this.phoneRegDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
            this.phoneRegDialog.setCancelable(canCancel);
            this.phoneRegDialog.setContentView(this.phoneRegView);
            this.phoneRegDialog.show();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DensityUtils.dp2px(activity, 300);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0;
            window.setAttributes(lp);
        } else if (!this.phoneRegDialog.isShowing()) {
            this.phoneRegDialog.show();
        }
    }

    /**
     * Rebuilds the quick-login view and dialog on every call, starts a login for the given
     * account, then shows the dialog at the top of the screen with the username row sliding in.
     * forceSwitch and the stored quick_reg flag decide whether the bind button stays visible.
     */
    public void showQuickLoginDialog(LoginCallback callback, String username, String password,
                                     boolean canCancel, boolean forceSwitch) {
        if (this.activity == null) {
            Log.e("MyDialog", "activity == null!");
            startLoadingActivity();
        } else {
            this.cancelled = false;
            // The view is built with true on MIUI or on devices that have a smart bar, and with
            // false otherwise.
            if ((!isMiui()) && (!hasSmartBar())) {
                this.quickRegView = new QuickRegView(this.activity, false);
            } else {
                this.quickRegView = new QuickRegView(this.activity, true);
            }
            this.quickRegView.setup();
            // The dialog starts with only the username row visible and the fail and success rows
            // hidden.
            this.quickRegView.getLoginFailView().setVisibility(View.GONE);
            this.quickRegView.getLoginSuccessView(null, 0).setVisibility(View.GONE);
            this.quickRegView.getUsernameView(null).setVisibility(View.VISIBLE);

            // Tapping the fail row retries the login with the same username and password.
            this.quickRegView.getLoginFailView()
                    .setOnClickListener(new RetryClickListener(this, callback, username, password));
            this.quickRegView.getSwitchBtn().setOnClickListener(new SwitchAccountClickListener(this, callback));
            this.quickRegView.getBindBtn().setOnClickListener(new BindPhoneClickListener(this, callback));

            this.quickRegDialog = new Dialog(this.activity);
            // These are the rows onLoginSuccess works on later; the success row is given its text
            // and color here.
            this.usernameView = this.quickRegView.getUsernameView(username);
            this.successView = this.quickRegView
                    .getLoginSuccessView("登录成功", -14106050);
            this.failView = this.quickRegView.getLoginFailView();
            // The password decides the route: null runs LoginUtil.autoLogin, a 32-character value
            // is passed on unchanged, and any other value (for example "abc123") goes through
            // Encryptor.encrypt first. All three routes report to a QuickLoginStatusCallback.
            if (password == null) {
                performLogin(callback);
            } else if (password.length() == 32) {
                // A 32-character password is passed on as already encrypted
                new LoginUtil()
                        .login(this.activity, username, password, createLoginCallback(callback));
            } else {
                new LoginUtil()
                        .login(this.activity, username, Encryptor.encrypt(password.getBytes()),
                                createLoginCallback(callback));
            }
            Window window = this.quickRegDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
            this.quickRegDialog.setCancelable(canCancel);
            this.quickRegDialog.setContentView(this.quickRegView);
            this.quickRegDialog.show();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog is pinned to the top. Its width is 350dp when the screen is wider than
            // tall (for example 1920x1080) and the full screen width otherwise.
            lp.gravity = Gravity.TOP;
            WindowManager wm = this.activity.getWindowManager();
            int screenHeight = wm.getDefaultDisplay().getHeight();
            int screenWidth = wm.getDefaultDisplay().getWidth();
            if (screenWidth > screenHeight) {
                lp.width = DensityUtils.dp2px(this.activity, 350);
            } else {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0;
            window.setAttributes(lp);
            // The quick_reg flag comes from the activity's private preferences and defaults to
            // false.
            boolean quickReg = this.activity
                    .getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE)
                    .getBoolean("quick_reg", false);
            Log.i("MyDialog", "isQuickReg:" + quickReg);
            Log.i("MyDialog", "username:" + username);
            // Only the switcher is shown, with the bind button and divider hidden, when the config
            // version is not 100, when forceSwitch is set, or when quick_reg is false and the
            // username is a phone number. In every other case the bind button stays.
            if (ProxyApi.getConfigVersion() != 100) {
                showSwitchOnly();
            } else if (forceSwitch) {
                showSwitchOnly();
            } else if ((!quickReg) && (AccountUtils.isPhoneNumber(username))) {
                showSwitchOnly();
            }
            this.quickRegView.getUsernameView(username).startAnimation(getSlideAnimation());
        }
    }

    private void showSwitchOnly() {
        this.quickRegView.getBindBtn().setVisibility(View.GONE);
        this.quickRegView.getTvDevider().setVisibility(View.GONE);
        this.quickRegView.getIvSwitcher().setVisibility(View.VISIBLE);
    }

    /**
     * Called by DialogHandler when login succeeds. It needs showQuickLoginDialog to have run
     * first, because it uses quickRegView and the three captured rows, and it does nothing if the
     * attempt was cancelled or the activity is finishing.
     */
    final void onLoginSuccess(LoginCallback callback) {
        if ((this.cancelled) || (this.activity.isFinishing())) {
            return;
        }
        // The tip is shown only while the app is not paused.
        if (!AppLifecycleHandler.paused) {
            TipUtil.showTip(this.activity.getApplicationContext());
        }
        // Switch and bind are disabled so the finished attempt cannot start a new action.
        this.quickRegView.getSwitchBtn().setEnabled(false);
        this.quickRegView.getBindBtn().setEnabled(false);
        // Running animations are cleared first, because all three rows share the same animation
        // object.
        this.successView.clearAnimation();
        this.failView.clearAnimation();
        this.usernameView.clearAnimation();
        this.failView.setVisibility(View.GONE);
        this.usernameView.setVisibility(View.GONE);
        this.successView.setVisibility(View.VISIBLE);
        Animation outAnim = getSlideAnimation();
        // The dismiss listener is attached only after fetching the animation, since
        // getSlideAnimation clears any listener on every call.
        outAnim.setAnimationListener(new DialogDismissListener(this));
        this.successView.startAnimation(outAnim);
        this.quickRegDialog.setCancelable(true);

        // Report the logged-in uid back to the caller
        HashMap uid = new HashMap();
        // A non-empty unionUid takes priority over uid, and the chosen value also becomes the
        // custom channel. For example, an empty unionUid and a uid of 1001 give result_data
        // {"uid":"1001"}.
        if (!TextUtils.isEmpty(AppConfig.userInfo.unionUid)) {
            uid.put("uid", AppConfig.userInfo.unionUid);
            ProxyApi.setCustomChannel(AppConfig.userInfo.unionUid);
        } else {
            uid.put("uid", AppConfig.userInfo.uid);
            ProxyApi.setCustomChannel(AppConfig.userInfo.uid);
        }
        JSONObject jsonData = new JSONObject(uid);

        Bundle data = new Bundle();
        data.putInt("result_code", 0);
        data.putInt("result_type", 1);
        data.putInt("result_command", 17);
        data.putString("result_data", jsonData.toString());

        callback.onResult(data);
    }


    /**
     * Closes the login dialog, shows loading and posts an auto-register request signed with tokens
     * from SignUtil. The session's IMSI is sent as android_id, and QuickRegCallback handles the
     * reply.
     */
    void autoRegister(LoginCallback callback) {
        if (this.loginDialog != null) {
            this.loginDialog.dismiss();
        }
        showLoading(false);
        String imsi = Session.getInstance().imsi;
        RequestParams params = new RequestParams();
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("scopes", "basic");
        params.put("response_type", "code");
        params.put("android_id", imsi);
        params.put("sign", SignUtil.buildSignToken(imsi));
        params.put("state", SignUtil.buildRegisterToken("YOUR_CLIENT_ID"));
        RequestManager.getInstance()
                .requestWithParams("http://sdk.example/union/api/auto_register", params,
                        new QuickRegCallback(this, callback));
    }

    /**
     * Rebinds the bid through AccountManager, and RebindCallback takes the outcome with both
     * callbacks.
     */
    void checkBinding(LoginCallback callback, ResultCallback resultCallback, String bid) {
        AccountManager.rebindBid(bid,
                new RebindCallback(this, resultCallback, callback));
    }

    /**
     * Asks AccountManager to look up this phone number and bid, and BidCheckCallback takes the
     * result.
     */
    void loginWithCredentials(String phoneNumber, String bid) {
        AccountManager.requestWithAppId(phoneNumber, bid,
                new BidCheckCallback(this, bid, phoneNumber));
    }

    /**
     * Without a resultCallback, it reopens quick login with the credentials, forcing switcher-only
     * mode when the username is a phone number. With a resultCallback, it reports code 0 and a
     * bind-success message instead.
     */
    void bindAccount(LoginCallback callback, ResultCallback resultCallback, String userName,
                             String password) {
        if (resultCallback == null) {
            if (AccountUtils.isPhoneNumber(userName)) {
                showQuickLoginDialog(callback, userName, password, false, true);
            } else {
                showQuickLoginDialog(callback, userName, password, false, false);
            }
        } else {
            resultCallback.onResult(0, "绑定成功");
        }
    }

    /**
     * Encrypts the plain password, logs in under bid, and hands the uid and both callbacks to
     * OperationResultCallback.
     */
    void loginWithEncodedPassword(LoginCallback callback,
                                          ResultCallback resultCallback, String uid, String bid, String password) {
        showLoading(false);
        new LoginUtil().login(this.activity, bid, Encryptor.encrypt(password.getBytes()),
                new OperationResultCallback(this, callback, resultCallback, uid));
    }

    void verifyAccount(LoginCallback callback, ResultCallback resultCallback, String phoneNumber,
                               String code, boolean isSwitchAccount) {
        // Loading stays up until AccountBindCallback handles the reply from updateUserInfo.
        showLoading(false);
        AccountManager.updateUserInfo(phoneNumber, code, new AccountBindCallback(this, phoneNumber, callback,
                resultCallback));
    }

    /**
     * Requests the bind page for this mobile number, and SmsSendCallback takes the result.
     */
    void sendBindCode(String mobile) {
        AccountManager.requestBindPage(mobile, new SmsSendCallback(this));
    }

    /**
     * Logs in without a password through LoginUtil.autoLogin, sharing the same status callback as
     * password logins.
     */
    private void performLogin(final LoginCallback callback) {
        new LoginUtil().autoLogin(this.activity, false, createLoginCallback(callback));
    }

    private LoginStatusCallback createLoginCallback(final LoginCallback callback) {
        return new QuickLoginStatusCallback(this, callback);
    }

    // Devices with a smart bar expose Build.hasSmartBar()
    private boolean hasSmartBar() {
        // getMethod throws NoSuchMethodException when Build has no public hasSmartBar, and the
        // catch turns that, or any other failure, into false.
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            if (method != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    // MIUI is recognised by any of its system properties being set
    private boolean isMiui() {
        // An IOException while reading the properties counts as not MIUI.
        try {
            SystemProperties properties = SystemProperties.getInstance();
            if ((properties.getProperty("ro.miui.ui.version.code", null) == null) && (
                    properties.getProperty("ro.miui.ui.version.name", null) == null) && (
                    properties.getProperty("ro.miui.internal.storage", null) == null)) {
                return false;
            }
            return true;
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * Returns one shared TranslateAnimation that moves a view from one own height above to its own
     * place over 500 ms. Each call clears the listener, so a caller that needs one must set it
     * after fetching.
     */
    final Animation getSlideAnimation() {
        if (this.slideAnimation == null) {
            this.slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);

            this.slideAnimation.setDuration(500L);
        }
        this.slideAnimation.setAnimationListener(null);
        return this.slideAnimation;
    }

    /**
     * Shows a 60x60dp progress dialog, built on the first call. canCancel only takes effect on
     * that first build, and later calls just reshow the dialog if it is hidden.
     */
    public void showLoading(boolean canCancel) {
        if (activity == null) {
            Log.e("MyDialog", "activity == null!");
            startLoadingActivity();
        } else if (this.loadingDialog == null) {
            ProgressBar bar = new ProgressBar(activity);
            this.loadingDialog = new Dialog(activity);
            Window window = this.loadingDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
            this.loadingDialog.setCancelable(canCancel);
            this.loadingDialog.setContentView(bar);

            this.loadingDialog.show();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DensityUtils.dp2px(activity, 60);
            lp.height = DensityUtils.dp2px(activity, 60);
            lp.dimAmount = 0;
            window.setAttributes(lp);
        } else if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    /**
     * Does nothing if the loading dialog was never built or is already hidden.
     */
    public void dismissLoading() {
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Registers the phone and password through RegisterManager while loading is shown, and
     * RegisterCallback takes over with the credentials.
     */
    protected void loginByMobile(LoginCallback callback, String phone, String password) {
        showLoading(false);

        RegisterManager.register(activity, phone, password, new RegisterCallback(LoginDialogManager.this, callback, phone, password));
    }

    /**
     * Checks whether the mobile number is already bound, and BindResultCallback handles the
     * outcome.
     */
    protected void sendVerifyCode(String mobile) {
        AccountManager.checkMobileBound(mobile, new BindResultCallback(this, mobile));
    }

    /**
     * A quick login that is non-cancelable and not forced into switcher mode.
     */
    final void showQuickRegister(LoginCallback callback, String username, String password) {
        showQuickLoginDialog(callback, username, password, false, false);
    }

    /**
     * Validates the phone number and code through RegisterManager.checkEmail with false as the
     * flag, and UserCheckCallback takes the result.
     */
    final void registerWithMobile(final LoginCallback callback, final String phone, final String code) {
        RegisterManager.checkEmail(this.activity, phone, code, false, new UserCheckCallback(this, callback, phone));
    }
}
