/*
 * Home page. A header with avatar, nickname, coin balance and a collect button sits above a
 * ListView backed by StoreAdapter, which shows two ObservableLists (missions and merchandise)
 * under a tab group. setContentViewsData builds the header and adapter, then starts merchandise
 * paging and mission loading. onResume starts an auto-login when the user is logged out and always
 * refreshes the header and the cached missions. Login state and user data come from AppConfig
 * statics. The helper listener classes receive this activity and use its fields, such as
 * pageLoading, currentPage and the two lists.
 */
package net.qualeren.jointops.addon.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import qualeren.jointops.addon.adapter.MerchandiseSelectListener;
import qualeren.jointops.addon.adapter.StateCallback;
import qualeren.jointops.addon.adapter.StoreAdapter;
import qualeren.jointops.addon.cache.MissionStateStore;
import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.CoinBalanceListener;
import qualeren.jointops.addon.data.ObservableList;
import qualeren.jointops.addon.data.PendingReceiveListener;
import qualeren.jointops.addon.data.UserTaskManager;
import qualeren.jointops.addon.login.AlertDialogBuilder;
import qualeren.jointops.addon.login.LoginDialogManager;
import qualeren.jointops.addon.pay.ProxyApi;
import qualeren.jointops.addon.session.LoginManager;
import net.qualeren.jointops.addon.R;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.HttpHelper;
import net.qualeren.jointops.addon.common.LoginUtil;
import net.qualeren.jointops.addon.entity.MerchandiseInfo;
import net.qualeren.jointops.addon.view.MyTabRadioGroup;
import net.qualeren.jointops.addon.view.RoundedImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <br> ClassName:   ZhwMainActivity 
 * <br> Description: 主页
 * <br>
 */
@SuppressLint("InflateParams")
public class ZhwMainActivity extends BaseActivity {
    protected LoginManager presenter;

    private ListView listView;

    private RoundedImageView headImageView;

    ImageView redCircleImage;

    private TextView nameText;

    TextView coinsText;

    Button collectButton;

    MyTabRadioGroup tabGroup;

    StoreAdapter merchandiseAdapter;

    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     * Replacing it would leave the adapter on the old object.
     */
    ObservableList missionList = new ObservableList();

    ObservableList merchandiseList = new ObservableList();

    /**
     * Set true when a merchandise request starts. While it is true, loadMerchandisePage does
     * nothing, so requests cannot overlap.
     */
    boolean pageLoading = false;

    /**
     * The page number placed in the merchandise URL.
     */
    int currentPage = 1;

    // 商品兑换
    private MerchandiseSelectListener adapterListener = new MerchandiseExchangeListener(this);

    private PendingReceiveListener pendingRewardCallback = new ZhwPendingRewardListener(this);

    private CoinBalanceListener coinBalanceCallback = new ZhwCoinListener(this);

    private StateCallback pageCallback = new ZhwListChangeListener(this);

    private void bindViews(View headerView) {
        headImageView = (RoundedImageView) headerView.findViewById(R.id.iv_user_head);
        redCircleImage = (ImageView) headerView.findViewById(R.id.iv_red_circle);
        nameText = (TextView) headerView.findViewById(R.id.tv_click_login);
        coinsText = (TextView) headerView.findViewById(R.id.tv_my_coins);
        collectButton = (Button) headerView.findViewById(R.id.btn_collect);

        headImageView.setOnClickListener(this);
        nameText.setOnClickListener(this);
        collectButton.setOnClickListener(this);

        // Runs last because it writes to the header views bound just above.
        refreshUserHeader();
    }

    /**
     * Reads strings through the package context's resources, not the activity's.
     */
    final String getStringRes(int resId) {
        return getPackageContext().getResources().getString(resId);
    }

    // 显示登录菜单
    final void showLoginDialog() {
        // Two message lines and two buttons. ZhwLoginCallback handles the choice.
        new AlertDialogBuilder(this, getPackageContext())
                .setMessages(new String[] {
                        getStringRes(R.string.please_login),
                        getStringRes(R.string.waite_for_you)
                })
                .setButtons(new String[] {
                        getStringRes(R.string.login_now),
                        getStringRes(R.string.back)
                }).setListener(new ZhwLoginCallback(this))
                .create().show();
    }

    // 领取奖励
    private void handleCollect() {
        // Any rewardCount other than the string "0", including null, counts as a reward to
        // collect.
        if (AppConfig.isLoggedIn()) {
            // 已登录
            if (!("0".equals(AppConfig.userExtraInfo.rewardCount))) {
                // 有奖励可领
                new AlertDialogBuilder(this, getPackageContext())
                        .createConfirmDialog("是否领取该奖励", "确定", "返回", new ZhwBindCheckCallback(this)).show();
            } else {
                // 无奖励可领
                new AlertDialogBuilder(this, getPackageContext())
                        .createTipDialog("当前无奖励可领", "确定", null).show();

                // 刷新信息
                loadCoinBalance();
                // Reloads both the balance and the pending reward after the tip, in case the
                // header was stale.
                loadPendingReward();
            }
        } else {
            showLoginDialog();
        }
    }

    // 更新待领取金币
    final void loadPendingReward() {
        UserTaskManager.getInstance().fetchPendingCoins(this, pendingRewardCallback);
    }

    // 更新金币余额
    final void loadCoinBalance() {
        UserTaskManager.getInstance().fetchCoinBalance(coinBalanceCallback);
    }

    // 登录点击处理
    private void onLoginClick() {
        if (!AppConfig.isLoggedIn()) {
            // Does nothing when the user is already logged in.
            new LoginDialogManager().showLoginDialog(null, true);
        }
    }

    // 头像点击处理
    private void onHeadClick() {
        if (AppConfig.isLoggedIn()) {
            Intent intent = new Intent();
            // Opens the personal zone through ProxyApi's container with an empty intent.
            ProxyApi.startContainerActivity(PersonalZoneActivity.class.getName(), intent);
        } else {
            new LoginDialogManager().showLoginDialog(null, true);
        }
    }

    // 刷新页面数据
    final void refreshPageData() {
        refreshUserHeader();

        // A pending tab value of "1" selects merchandise and "2" selects missions. The value is
        // cleared before the task is posted, so a later refresh does not switch again. The switch
        // runs 500 ms later on a new Handler.
        if ("1".equals(AppConfig.pendingTab)) {
            AppConfig.pendingTab = null;

            new Handler().postDelayed(new ZhwSelectMerchandiseTabTask(this), 500);
        } else if ("2".equals(AppConfig.pendingTab)) {
            AppConfig.pendingTab = null;

            new Handler().postDelayed(new ZhwSelectMissionTabTask(this), 500);
        }

        // 从商品任务数据缓存中拿数据加载到UI上
        try {
            // Refills the shared list from the cache, then notifies the adapter. Any exception is
            // printed, and the list keeps whatever was added before it was thrown.
            missionList.clear();

            final List<MerchandiseInfo> cachedMissions = MissionStateStore.getInstance(getPackageContext())
                    .getAllRecords();

            missionList.addAll(cachedMissions);

            merchandiseAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 刷新头部样式。
     */
    private void refreshUserHeader() {
        // Logged in: loads the avatar through ImageLoader, shows the nickname and fetches the
        // balance and pending reward. Logged out: shows the default avatar, the login label and
        // zero coins, and still fetches the pending reward.
        if (AppConfig.isLoggedIn()) {
            ImageLoader.getInstance().displayImage(
                    AppConfig.userExtraInfo.avatarUrl,
                    headImageView,
                    AppConfig.displayImageOptions
                    );
            nameText.setText(AppConfig.userInfo.nickName);

            // 用户金币数据
            loadCoinBalance();
            // 获取用户奖励信息数据
            loadPendingReward();
        } else {
            headImageView.setImageResource(R.drawable.avartar_not_login);
            nameText.setText("点击登录");

            coinsText.setText("我的金币：0");
            // 若没有登录，请求0数据
            loadPendingReward();
        }
    }

    // 加载商品数据
    final void loadMerchandisePage() {
        if (!pageLoading) {
            pageLoading = true;
            // The URL embeds currentPage and the app ID, so each call requests the page
            // currentPage currently holds.
            String merchandisePageUrl = "http://m.portal.example/games/apps/product_action-sdk_page-" + currentPage
                    + "_appId-"
                    + ProxyApi.getAppIdString() + ".html";

            HttpHelper
                    .post(merchandisePageUrl, null, new ZhwMerchandiseResponseHandler(this));
        }
    }

    // 一个按钮的dialog
    protected void showMessageDialog(String title, String message) {
        new AlertDialogBuilder(this, getPackageContext()).setMessages(new String[] {
                title,
                message
        }).setButtons(new String[] {
                "返回"
        }).create().show();
    }

    // 发送到兑换界面
    protected void startExchangeActivity(MerchandiseInfo merchandise) {
        // Type "2" opens the real-item confirmation. Any other value, including null, opens the
        // virtual-item one. Both get the item's JSON string and the app ID.
        if ("2".equals(merchandise.type)) {
            final Intent intent = new Intent();
            intent.putExtra("MerchandiseInfo_jsonString", merchandise.jsonString);
            intent.putExtra("appId",
                    ProxyApi.getAppIdString());
            ProxyApi.startContainerActivity(ConfirmRealEntityExchangeActivity.class.getName(),
                    intent);
        } else {
            final Intent intent = new Intent();
            intent.putExtra("MerchandiseInfo_jsonString", merchandise.jsonString);
            intent.putExtra("appId",
                    ProxyApi.getAppIdString());
            ProxyApi.startContainerActivity(ConfirmVirtualEntityExchangeActivity.class.getName(),
                    intent);
        }
    }

    protected void showPhoneRegisterDialog() {
        new LoginDialogManager().showPhoneRegisterDialog(null, new ZhwPhoneRegisterResultListener(this),
                false);
    }

    @Override
    public void findViewsById(View hostView) {
        listView = (ListView) hostView.findViewById(R.id.pinned_section_listview);
        tabGroup = (MyTabRadioGroup) hostView.findViewById(R.id.my_tab_group_main);
    }

    /**
     * The collect result goes to ZhwCoinRewardListener.
     */
    protected void collectReward() {
        UserTaskManager.getInstance().collectPendingCoins(getPackageContext(),
                new ZhwCoinRewardListener(this));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mvp4;
    }

    protected void loadMissionList() {
        final List<MerchandiseInfo> cachedMissions = MissionStateStore.getInstance(getPackageContext())
                .getAllRecords();

        // A non-empty cache fills the shared list directly. Otherwise fetchAppDetail is called
        // with a null final argument, so this call does not fill the list itself.
        if (cachedMissions.size() != 0) {
            missionList.clear();
            missionList.addAll(cachedMissions);
        } else {
            UserTaskManager.getInstance().fetchAppDetail(getApplicationContext(),
                    ProxyApi.getAppIdString(), null);
        }
    }

    @Override
    public void initVariables(Intent intent) {
        super.initVariables(intent);

        // Initialised with the package context here. onCreate initialises it again with the
        // activity.
        AccountUtils.initialize(getPackageContext());

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_user_head:
            onHeadClick();
            break;
        case R.id.tv_click_login:
            onLoginClick();
            break;
        case R.id.btn_collect:
            handleCollect();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AccountUtils.initialize(this);

        // 检查引导显示，第一次显示引导层
        final SharedPreferences prefs = getPackageContext().getSharedPreferences(getPackageName(),
                Context.MODE_PRIVATE);
        // The guide dialog shows only on first run. The flag lives in preferences named after the
        // package, and commit writes it synchronously before continuing.
        final boolean isGuidenceShow = prefs
                .getBoolean("isGuidenceShow", false);

        if (!isGuidenceShow) {
            new AlertDialogBuilder(this, getPackageContext()).createGuideDialog().show();
            prefs.edit().putBoolean("isGuidenceShow", true).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The loading dialog covers the auto-login, and ZhwAutoLoginListener receives its result.
        if (!AppConfig.isLoggedIn()) {
            // 显示加载，自动执行登录请求
            showLoadingDialog(true, "正在处理...");

            new LoginUtil()
                    .autoLogin(getPackageContext(), false, new ZhwAutoLoginListener(this));
        }

        // Runs right away, without waiting for the auto-login to finish.
        refreshPageData();
    }

    @Override
    @SuppressLint("InflateParams")
    public void setContentViewsData(View hostView) {
        setTitleTextVisible(false);
        setZhwIconsVisibility(true);

        final LayoutInflater inflater = LayoutInflater.from(getPackageContext());

        final View headerView = inflater
                .inflate(R.layout.home_page_header, null);

        bindViews(headerView);

        // The header is added before setAdapter, which older Android versions require.
        listView.addHeaderView(headerView);

        // The adapter shares both lists and the tab group. pageCallback gets tab events and
        // adapterListener gets item clicks.
        merchandiseAdapter = new StoreAdapter(getPackageContext(), missionList,
                merchandiseList, tabGroup);

        merchandiseAdapter.setTabListener(pageCallback);
        merchandiseAdapter.setMerchandiseClickListener(adapterListener);
        listView.setAdapter(merchandiseAdapter);

        // The scroll listener gets this activity and works through its fields.
        listView.setOnScrollListener(new ZhwListScrollListener(this));

        // The first merchandise page is requested with currentPage at its initial 1.
        loadMerchandisePage();
        loadMissionList();
    }
}
