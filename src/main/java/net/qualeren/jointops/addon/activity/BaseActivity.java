/*
 * Serves as the common base for the SDK's screens. onCreate finishes at once when ProxyApi is not
 * initialized. Otherwise it calls initVariables and then setContentView with a full-screen or
 * dialog container layout. setContentView inflates that container through the package context and
 * inflates the page's content layout into it. It then wires the title bar and calls the page hooks
 * findViewsById and setContentViewsData, in that order. A result goes back to the host through the
 * LoginCallback registered in CallbackRegistry under the intent's callback_id, and the whole
 * ActivityStack is cleared afterwards.
 */
package net.qualeren.jointops.addon.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import qualeren.jointops.addon.session.ActivityStack;
import qualeren.jointops.addon.session.Session;
import qualeren.jointops.addon.login.LoadingDialog;
import qualeren.jointops.addon.ui.PageView;
import qualeren.jointops.addon.pay.CallbackRegistry;
import qualeren.jointops.addon.pay.ProxyApi;
import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.R;
import net.qualeren.jointops.addon.common.HttpConfigurator;

public abstract class BaseActivity extends net.qualeren.jointops.addon.ActivityBase implements View.OnClickListener, PageView {

    ImageButton ruleButton;
    ImageButton forumButton;
    private ImageView forumNewMsgFlag;
    /**
     * Taken from the "callback_id" extra; it is 0 when the extra is absent, and only positive ids
     * are looked up in CallbackRegistry.
     */
    protected long callbackId;
    TextView moreCoinsText;
    protected String imsi;
    protected String appId;
    ImageView titleLeftIcon = null;
    private View titleIcons;
    private ImageView titleRightIcon = null;
    private TextView titleMiddleText = null;
    /**
     * Never null once initVariables has run, and set back to null in onDestroy.
     */
    protected Bundle intentExtras = null;
    /**
     * One listener shared by every clickable view of the title bar.
     */
    private View.OnClickListener titleClickListener = new BaseActivityClickListener(this);

    protected static final void dismissLoadingDialog() {
        LoadingDialog.dismissLoading();
    }

    public static final boolean loadingAlertDialogIsShowing() {
        return LoadingDialog.isShowing();
    }

    /**
     * Needs intentExtras, so it can only run after initVariables. A resultCode or command of -1,
     * or an empty resultData, falls back to the launching extras. result_command is written only
     * when the final result_code is 0. For example, (-1, 5, null) with extras result_code=2 gives
     * result_code 2, no result_command, and the extras' result_data.
     */
    protected Bundle buildResultBundle(int resultCode, int command, String resultData) {
        Bundle bundle = new Bundle();

        bundle.putInt("result_type", intentExtras.getInt("result_type"));

        if (resultCode != -1) {
            bundle.putInt("result_code", resultCode);
        } else {
            bundle.putInt("result_code", intentExtras.getInt("result_code"));
        }

        if (bundle.getInt("result_code") == 0) {
            if (command != -1) {
                bundle.putInt("result_command", command);
            } else {
                bundle.putInt("result_command", intentExtras.getInt("result_command"));
            }

        }

        if (!TextUtils.isEmpty(resultData)) {
            bundle.putString("result_data", resultData);
        } else {
            bundle.putString("result_data", intentExtras.getString("result_data"));
        }

        bundle.putLong("callback_id", callbackId);
        bundle.putBoolean("dialog_handle_return", true);

        return bundle;
    }

    protected void exitActivity() {
        // Goes to super directly rather than through this class's onBackPressed, which itself
        // calls exitActivity and would otherwise recurse.
        super.onBackPressed();
    }

    /** The title bar's left icon; by default it leaves the screen. */
    protected void onTitleLeftClick() {
        exitActivity();
    }

    protected final void setRightIconVisibility(int visibility) {
        // The title views are only found by setTitleRelativeView, which dialog-themed pages skip,
        // so they can be null here.
        if (titleRightIcon != null) {
            titleRightIcon.setVisibility(visibility);
        }
    }

    protected void startLoadingAnimation(ImageView loadingView) {
        // Loads the animation through the package context so that R.anim resolves against the
        // plugin's resources; setFillAfter keeps the final frame in place.
        Animation spinAnimation = AnimationUtils.loadAnimation(getPackageContext(), R.anim.anim_loading);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setFillAfter(true);
        loadingView.startAnimation(spinAnimation);
    }

    protected final void setTitleText(String title) {
        if (titleMiddleText != null) {
            titleMiddleText.setText(title);
        }
    }

    protected final void setTitleTextVisible(boolean visible) {
        if (titleMiddleText != null) {
            if (visible) {
                titleMiddleText.setVisibility(View.VISIBLE);
            } else {
                titleMiddleText.setVisibility(View.GONE);
            }
        }
    }

    protected final void showLoadingDialog(boolean clickDismiss, String message) {
        LoadingDialog.show(getPackageContext(), getContainerActivity(), clickDismiss, message);
    }

    protected void onTitleRightClick() {
    }

    protected final void setLeftIconVisibility(int visibility) {
        if (titleLeftIcon != null) {
            titleLeftIcon.setVisibility(visibility);
        }
    }

    /**
     * Delivers the result at most once, because the callback is removed right after onResult. A
     * zero or missing callback_id skips delivery, but the activity stack is cleared in every case.
     */
    protected void finishWithCallback(int result, int command, String resultData) {
        long callbackId = intentExtras.getLong("callback_id");
        if (callbackId > 0) {
            LoginCallback callback = CallbackRegistry.get(callbackId);
            if (callback != null) {
                Bundle bundle = buildResultBundle(result, command, resultData);
                callback.onResult(bundle);
                CallbackRegistry.remove(callbackId);
            }
        }
        ActivityStack.getInstance().clear();
    }

    protected View getTitleRightIcon() {
        return titleRightIcon;
    }

    /**
     * Differs from finishWithCallback in that it sends a copy of the launching extras unchanged
     * instead of a bundle built by buildResultBundle.
     */
    protected void finishWithCallbackData() {
        long callbackId = intentExtras.getLong("callback_id");
        if (callbackId > 0) {
            LoginCallback callback = CallbackRegistry.get(callbackId);
            if (callback != null) {
                Bundle bundle = new Bundle(intentExtras);
                callback.onResult(bundle);
                CallbackRegistry.remove(callbackId);
            }
        }
        ActivityStack.getInstance().clear();
    }

    public final LayoutInflater getInflater() {
        Context packageContext = getPackageContext();
        // Clones the inflater into the package context so that inflated layouts resolve ids and
        // styles against the plugin's resources.
        return LayoutInflater.from(packageContext).cloneInContext(packageContext);
    }

    /**
     * Subclass overrides must call super first, because intentExtras, callbackId, imsi and appId
     * are set here. A missing extras bundle becomes an empty one, so later getLong and getInt
     * calls return 0.
     */
    public void initVariables(Intent intent) {
        ActivityStack.getInstance().push(this);
        intentExtras = intent.getExtras();
        if (intentExtras == null) {
            intentExtras = new Bundle();
        }
        callbackId = intentExtras.getLong("callback_id");
        imsi = Session.getInstance().imsi;
        appId = ProxyApi.getAppIdString();
    }

    public boolean isDialogTheme() {
        return false;
    }

    public void onBackPressed() {
        exitActivity();
    }

    public void onClick(View view) {
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the SDK is not initialized, the registered callback is removed without being called
        // and the activity finishes with no content view.
        if (!ProxyApi.isInitialized()) {
            if (getIntent() != null) {
                intentExtras = getIntent().getExtras();
                if (intentExtras != null) {
                    callbackId = intentExtras.getLong("callback_id");
                    if (callbackId > 0) {
                        CallbackRegistry.remove(callbackId);
                    }
                }
            }
            finish();
        } else {
            initVariables(getIntent());
            if (isDialogTheme()) {
                setContentView(R.layout.activity_dialog_container);
            } else {
                setContentView(R.layout.activity_container);
            }
        }
    }

    protected void onDestroy() {
        // Pops this activity off the ActivityStack. releaseResources runs after intentExtras has
        // been nulled, so overrides of releaseResources must not read it.
        ActivityStack.getInstance().pop(this);
        HttpConfigurator.init(this);
        intentExtras = null;
        releaseResources();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Only the first back press is handled (repeat count 0); repeats from a held key go to the
        // default handling.
        if (event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void releaseResources() {
    }

    @SuppressLint({"InflateParams"})
    @Override
    @SuppressWarnings("deprecation")
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = getInflater();

        View rootView = inflater.inflate(layoutResID, null, false);

        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.activity_content_container);

        titleIcons = rootView.findViewById(R.id.ll_zhw_title_icons);
        // Attaches the page's own layout inside the container (attachToRoot is true).
        inflater.inflate(getContentLayoutId(), container, true);
        // Calls the View overload of setContentView, so this does not re-enter this method.
        setContentView(rootView);
        // Dialog-themed pages get no title wiring, which leaves the title fields null; instead the
        // first child of the container gets a fixed RGB background.
        if (!isDialogTheme()) {
            setTitleRelativeView(getIntent(), rootView);
        } else {
            container.getChildAt(0).setBackgroundColor(Color.rgb(254, 247, 236));
        }

        // findViewsById must run before setContentViewsData, because pages use the views found
        // there. BaseWebActivity, for example, configures the webView found in findViewsById.
        findViewsById(rootView);

        setContentViewsData(rootView);

    }

    /**
     * Every id looked up here must exist in the container layout, because each view is used
     * without a null check.
     */
    public void setTitleRelativeView(Intent intent, View rootView) {
        titleLeftIcon = (ImageView) rootView.findViewById(R.id.iv_title_left);
        titleRightIcon = (ImageView) rootView.findViewById(R.id.iv_title_right);
        titleMiddleText = (TextView) rootView.findViewById(R.id.tv_title_middle);
        titleLeftIcon.setOnClickListener(titleClickListener);
        titleRightIcon.setOnClickListener(titleClickListener);
        moreCoinsText = (TextView) rootView.findViewById(R.id.tv_more_coins);
        ruleButton = (ImageButton) rootView.findViewById(R.id.ibtn_rule_activity);
        forumButton = (ImageButton) rootView.findViewById(R.id.ibtn_forum_entrance);
        forumNewMsgFlag = (ImageView) rootView.findViewById(R.id.iv_forum_new_msg_flag);

        moreCoinsText.setOnClickListener(titleClickListener);
        ruleButton.setOnClickListener(titleClickListener);
        forumButton.setOnClickListener(titleClickListener);
    }

    /**
     * titleIcons is found in setContentView for both themes, so this works on dialog pages too,
     * once the content view is set.
     */
    public void setZhwIconsVisibility(boolean visible) {
        if (visible) {
            titleIcons.setVisibility(View.VISIBLE);
        } else {
            titleIcons.setVisibility(View.GONE);
        }
    }

    public final void showToast(int messageId) {
        // The id is resolved in the package context's resources, because messageId is a plugin
        // resource.
        String message = getPackageContext().getResources().getString(messageId);
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public final void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public final void showToastLongDuration(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
