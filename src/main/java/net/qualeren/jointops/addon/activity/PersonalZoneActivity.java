/*
 * Hosts three tabbed lists: exchange records, messages and task records. Each list is an
 * AutoListView with its own refresh and load-more listeners, result handler, data list and
 * adapter. findViewsById builds the tab group in code, wires every listener, queues the loading
 * state and fetches page 1 of the exchange data. Switching tabs either shows a list that has
 * already loaded, picking a null, empty or show state, or starts a first load. The helper
 * listener, callback and handler classes all receive this activity and share its fields, such as
 * the lists, the PageInit flags, currentTab and the page counters.
 */
package net.qualeren.jointops.addon.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import qualeren.jointops.addon.adapter.ExchangeAdapter;
import qualeren.jointops.addon.adapter.MessageListAdapter;
import qualeren.jointops.addon.adapter.MissionListAdapter;
import qualeren.jointops.addon.data.DensityUtils;
import qualeren.jointops.addon.data.Logger;
import qualeren.jointops.addon.data.UserTaskManager;
import net.qualeren.jointops.addon.R;
import net.qualeren.jointops.addon.view.AutoListView;
import net.qualeren.jointops.addon.view.OnLoadListener;
import net.qualeren.jointops.addon.view.OnRefreshListener;
import net.qualeren.jointops.addon.view.OnTabCheckChangedListener;
import net.qualeren.jointops.addon.view.ZoneTabGroup;

/**
 * <br> ClassName:   PersonalZoneActivity 
 * <br> Description: 个人中心兑换记录/消息中心/任务记录
 * <br>
 */

public class PersonalZoneActivity extends BaseActivity implements OnTabCheckChangedListener {
    protected String logTag = "PersonalZoneActivity";

    private ZoneTabGroup tabRadioGroup;

    private TextView noRecordText;

    private TextView goLookText;

    // 兑换相关
    AutoListView exchangeListView;

    /**
     * The raw list the exchange adapter wraps. Once the page is initialised, null selects the
     * null-data state and size 0 selects the empty state.
     */
    ArrayList exchangeList;

    ExchangeAdapter exchangeAdapter;

    // 消息中心
    AutoListView messageListView;

    ArrayList messageList;

    MessageListAdapter messageAdapter;

    // 任务记录
    AutoListView missionListView;

    protected ArrayList missionList;

    MissionListAdapter missionAdapter;

    // 标识
    boolean exchangePageInit;

    /**
     * onCheckChanged reads these flags. While a flag is false, selecting its tab queues loading
     * and fetches page 1. Once it is true, the stored list is shown as it is.
     */
    boolean messagePageInit;

    boolean missionPageInit;

    /**
     * Index last passed to onCheckChanged: 0 exchange, 1 message, 2 mission.
     */
    int currentTab;

    /**
     * Message codes for the state handler. The six values 0 to 5 must stay distinct, because the
     * handler tells the states apart by these codes.
     */
    final int msgLoading = 0;

    final int msgNullData = 1;

    final int msgEmptyData = 2;

    final int msgShowExchange = 3;

    final int msgShowMessage = 4;

    final int msgShowMission = 5;

    // 状态区
    View loadingErrorView;

    View noDataLayout;

    /**
     * Receives the msg* codes and switches between loading, error, empty and list views.
     */
    Handler handler = new PersonalZoneStateHandler(this);

    // reload监听器
    private View.OnClickListener reloadClickListener = new PersonalZoneReloadClickListener(this);

    // exchange数据相关
    private OnRefreshListener exchangeRefreshListener = new PersonalZoneExchangeRefreshListener(this);

    /**
     * Starts at 2 because the direct fetches in this class request page 1, so this value is the
     * next page after the first.
     */
    protected int exchangePage = 2;

    private OnLoadListener exchangeLoadListener = new PersonalZoneExchangeLoadMoreListener(this);

    Handler exchangeHandler = new PersonalZoneExchangeListHandler(this);

    // mission数据相关
    private OnLoadListener missionLoadListener = new PersonalZoneMissionLoadMoreListener(this);

    private OnRefreshListener missionRefreshListener = new PersonalZoneMissionRefreshListener(this);

    protected int missionPage = 2;

    Handler missionHandler = new PersonalZoneMissionListHandler(this);

    // message数据相关
    private OnRefreshListener messageRefreshListener = new PersonalZoneMessageRefreshListener(this);

    private OnLoadListener messageLoadListener = new PersonalZoneMessageLoadMoreListener(this);

    protected int messagePage = 2;

    Handler messageHandler = new PersonalZoneMessageListHandler(this);

    @Override
    public void findViewsById(View hostView) {
        Logger.info(logTag, "findViewsById()");

        // The tab group is built in code and added to this container. Its 50dp height is converted
        // to pixels using the package context's density.
        LinearLayout redioGroupContainer = (LinearLayout) hostView.findViewById(R.id.ll_redio_group_container);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(getPackageContext(), 50.0F)
        );

        tabRadioGroup = new ZoneTabGroup(getPackageContext());
        tabRadioGroup.setOnCheckChangedListener(this);
        redioGroupContainer.addView(tabRadioGroup, lp);

        exchangeListView = (AutoListView) hostView.findViewById(R.id.lv_exchange_container);
        messageListView = (AutoListView) hostView.findViewById(R.id.lv_message_container);
        missionListView = (AutoListView) hostView.findViewById(R.id.lv_mission_container);

        exchangeListView.setOnRefreshListener(exchangeRefreshListener);
        exchangeListView.setOnLoadListener(exchangeLoadListener);
        missionListView.setOnRefreshListener(missionRefreshListener);
        missionListView.setOnLoadListener(missionLoadListener);
        messageListView.setOnRefreshListener(messageRefreshListener);
        messageListView.setOnLoadListener(messageLoadListener);

        // These state views are looked up through the activity, not hostView.
        loadingErrorView = findViewById(R.id.loading_error);
        noDataLayout = findViewById(R.id.no_data_layout);
        Button reloadButton = (Button) findViewById(R.id.btn_data_reload);
        reloadButton.setOnClickListener(reloadClickListener);

        noRecordText = (TextView) findViewById(R.id.tv_no_record1);
        goLookText = (TextView) findViewById(R.id.tv_go_and_have_a_look);
        goLookText.setOnClickListener(new PersonalZoneBackClickListener(this));
        
        // The first tab shown is exchange, which matches currentTab's default of 0, so its data is
        // fetched right away.
        handler.sendEmptyMessage(msgLoading);
        loadExchangeData(1);
    }

    /**
     * Sets both lines of the empty-state view. Each tab passes its own wording.
     */
    void setEmptyText(String noRecordMessage, String goLookMessage) {
        noRecordText.setText(noRecordMessage);
        goLookText.setText(goLookMessage);
    }

    // 加载消息数据
    final void loadMessageData(int page) {
        // Requests one page of messages. The callback gets this activity so it can store results
        // in its fields.
        UserTaskManager.getInstance().fetchMessages(new PersonalZoneMessageCallback(this), page);
    }

    // 加载兑换数据
    final void loadExchangeData(int page) {
        Logger.debug(logTag, "initExData()");

        UserTaskManager.getInstance().fetchOrderList(new PersonalZoneExchangeRecordCallback(this), page);
    }

    // 加载任务数据
    final void loadMissionData(int page) {
        // Unlike the other two fetches, fetchTaskLog also takes the activity itself.
        UserTaskManager.getInstance().fetchTaskLog(this,
                new PersonalZoneTaskRecordCallback(this), page);
    }

    /**
     * The adapter keeps the list object it is given. If messageList is later replaced with a new
     * object, this must be called again for the view to see it. The same holds for the other two
     * setup methods.
     */
    protected void setupMessageAdapter() {
        messageAdapter = new MessageListAdapter(this, messageList);
        messageListView.setAdapter(messageAdapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.mvp_personal_zone_layout;
    }

    protected void setupExchangeAdapter() {
        exchangeAdapter = new ExchangeAdapter(this, exchangeList);
        exchangeListView.setAdapter(exchangeAdapter);
    }

    protected void setupMissionAdapter() {
        missionAdapter = new MissionListAdapter(this, missionList);
        missionListView.setAdapter(missionAdapter);
    }

    @Override
    public void initVariables(Intent intent) {
        super.initVariables(intent);

        // requestWindowFeature only takes effect before content is added, so it is called during
        // variable setup.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onCheckChanged(int currentIndex) {
        currentTab = currentIndex;

        // Every case follows the same rule. An uninitialised tab shows loading and fetches page 1.
        // Otherwise the list picks the state: null gives null-data, size 0 gives empty with that
        // tab's text, and anything else shows the list.
        switch (currentIndex) {
        case 0:
            if (exchangePageInit) {
                // The null test must come before size(), or an initialised but null list would
                // throw.
                if (exchangeList == null) {
                    handler.sendEmptyMessage(msgNullData);
                } else if (exchangeList.size() == 0) {
                    handler.sendEmptyMessage(msgEmptyData);

                    setEmptyText("你还没有任何兑换记录哦~~", "去看看有什么逛");
                } else {
                    handler.sendEmptyMessage(msgShowExchange);
                }
            } else {
                handler.sendEmptyMessage(msgLoading);

                loadExchangeData(1);
            }
            break;
        case 1:
            Logger.debug(logTag, "msgPageInit == " + messagePageInit);

            if (messagePageInit) {
                if (messageList == null) {
                    handler.sendEmptyMessage(msgNullData);
                } else if (messageList.size() == 0) {
                    handler.sendEmptyMessage(msgEmptyData);

                    setEmptyText("你还没有任何消息记录哦~~", "去看看有什么好玩");
                } else {
                    handler.sendEmptyMessage(msgShowMessage);
                }
            } else {
                handler.sendEmptyMessage(msgLoading);

                loadMessageData(1);
            }
            break;
        case 2:
            if (missionPageInit) {
                if (missionList == null) {
                    handler.sendEmptyMessage(msgNullData);
                } else if (missionList.size() == 0) {
                    handler.sendEmptyMessage(msgEmptyData);

                    setEmptyText("你还没有任何任务记录哦~~", "去看看有什么好玩");
                } else {

                    handler.sendEmptyMessage(msgShowMission);
                }
            } else {
                handler.sendEmptyMessage(msgLoading);

                loadMissionData(1);
            }
            break;
        default:
            break;
        }

    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setContentViewsData(View hostView) {
        setTitleText("个人中心");
    }
}
