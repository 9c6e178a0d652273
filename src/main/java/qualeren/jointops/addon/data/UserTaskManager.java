package qualeren.jointops.addon.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import qualeren.jointops.addon.cache.MissionStateStore;
import qualeren.jointops.addon.mission.MissionResultHandler;
import qualeren.jointops.addon.pay.ProxyApi;
import qualeren.jointops.addon.util.MessageListCallback;
import qualeren.jointops.addon.util.OrderListCallback;
import qualeren.jointops.addon.util.TaskLogCallback;

import net.qualeren.jointops.addon.LoginCallback;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.RequestManager;
import net.qualeren.jointops.addon.common.ResponseCallback;
import net.qualeren.jointops.addon.entity.ExchangeRecord;
import net.qualeren.jointops.addon.entity.MessageInfo;
import net.qualeren.jointops.addon.entity.MissionInfo;

/**
 * Missions, coins and the personal-zone pages, all on the portal. Every answer is
 * {"code":0,"msg":"..","data":..}.
 *
 * Play time is kept in MissionStateStore's time column in milliseconds; the condition of an
 * accumulated-time mission (type 1) is in minutes. Time is counted from onGameStart (the game reports
 * it has started) while the game activity is resumed, and is checked every minute and on pause.
 */
public class UserTaskManager {
	private static final String HOST = "http://m.portal.example/games/apps/";
	private static final long CHECK_INTERVAL = 60 * 1000;

	private static UserTaskManager instance;

	private boolean playing = false;
	private long spanStart = 0;
	private Context playContext;
	private Handler handler;
	private final Runnable playCheck = new Runnable() {
		@Override
		public void run() {
			addPlayTime();
			handler.postDelayed(this, CHECK_INTERVAL);
		}
	};

	private UserTaskManager() {
	}

	public static UserTaskManager getInstance() {
		if (instance == null) {
			instance = new UserTaskManager();
		}
		return instance;
	}

	/**
	 * Stores the app's missions (each once); a failed request leaves the store as it is. The third
	 * argument is not used.
	 */
	public void fetchAppDetail(final Context context, String appId, Object unused) {
		String url = HOST + "mission_action-list_appId-" + appId + ".html";
		RequestManager.getInstance().request(url, new ResponseCallback() {
			@Override
			public void onResult(int status, String data) {
				JSONArray array = dataArray(status, data);
				if (array == null) {
					return;
				}
				List missions = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.optJSONObject(i);
					if (o != null) {
						missions.add(new MissionInfo(o));
					}
				}
				MissionStateStore.getInstance(context).insertRecords(missions);
			}
		});
	}

	/**
	 * Asks the portal to complete the mission; MissionResultHandler shows and reports the answer.
	 * Network errors answer -300, an answer without a code -100, an unreadable one -200.
	 */
	public void runMission(LoginCallback callback, Context context, HashMap<String, String> mission) {
		final ResponseListener listener = new MissionResultHandler(callback, context, mission);
		RequestParams params = new RequestParams();
		params.put("appId", ProxyApi.getAppId());
		params.put("deviceId", DeviceInfo.getDeviceId(context));
		params.put("USER_ID", mission.get("USER_ID"));
		String url = HOST + "mission_action-complete_id-" + mission.get("id") + ".html";
		RequestManager.getInstance().requestWithParams(url, params, new ResponseCallback() {
			@Override
			public void onResult(int status, String data) {
				if (status == -1) {
					listener.onResponse(-300, null);
				} else if (status == 1) {
					int code;
					String msg = null;
					try {
						JSONObject root = new JSONObject(data);
						code = root.isNull("code") ? -100 : root.getInt("code");
						msg = root.optString("msg");
					} catch (Exception e) {
						code = -200;
					}
					listener.onResponse(code, msg);
				}
			}
		});
	}

	/**
	 * Runs the launch mission (type 6) when one is stored and not completed.
	 */
	public void recordAppStart(Context context) {
		List missions = MissionStateStore.getInstance(context).queryMapsByTypeAndCompleted("6", "0");
		for (int i = 0; i < missions.size(); i++) {
			runMission(null, context, (HashMap<String, String>) missions.get(i));
		}
	}

	/**
	 * The game reports it has started: play time counts from now.
	 */
	public void onGameStart(Context context) {
		playing = true;
		playContext = context;
		MissionStateStore.getInstance(context).setGameStatus(24);
		startSpan();
	}

	/**
	 * The game activity is gone: the time so far is added and counting ends.
	 */
	public void onGameStop(Context context) {
		stopSpan();
		playing = false;
		MissionStateStore.getInstance(context).setGameStatus(0);
	}

	public void onGamePause(Context context) {
		stopSpan();
	}

	public void onGameResume(Context context) {
		if (playing) {
			playContext = context;
			startSpan();
		}
	}

	private void startSpan() {
		if (spanStart == 0) {
			spanStart = SystemClock.elapsedRealtime();
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.postDelayed(playCheck, CHECK_INTERVAL);
		}
	}

	private void stopSpan() {
		if (spanStart != 0) {
			handler.removeCallbacks(playCheck);
			addPlayTime();
			spanStart = 0;
		}
	}

	/**
	 * Adds the time since the span started, then runs each accumulated-time mission whose
	 * condition (minutes) is reached.
	 */
	private void addPlayTime() {
		long now = SystemClock.elapsedRealtime();
		MissionStateStore store = MissionStateStore.getInstance(playContext);
		try {
			store.addTime(now - spanStart);
			spanStart = now;
			long minutes = Long.parseLong(store.getTime()) / 60000;
			List missions = store.queryMapsByTypeAndCompleted("1", "0");
			for (int i = 0; i < missions.size(); i++) {
				HashMap<String, String> mission = (HashMap<String, String>) missions.get(i);
				if (minutes >= Long.parseLong(mission.get("condition"))) {
					runMission(null, playContext, mission);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Coins waiting to be collected. Logged out there are none, and no request is made.
	 */
	public void fetchPendingCoins(Context context, final PendingReceiveListener listener) {
		if (!AppConfig.isLoggedIn()) {
			listener.onPendingReceiveLoaded(0, "0");
			return;
		}
		String url = HOST + "point_action-pending_appId-" + ProxyApi.getAppId() + ".html";
		RequestManager.getInstance().request(url, new AnswerCallback() {
			@Override
			void onAnswer(JSONObject root) {
				int code = root.optInt("code", -1);
				if (code == 0 && AppConfig.userExtraInfo != null) {
					AppConfig.userExtraInfo.rewardCount = root.optString("data");
				}
				listener.onPendingReceiveLoaded(code, root.optString(code == 0 ? "data" : "msg"));
			}
		});
	}

	/**
	 * The user's coin balance.
	 */
	public void fetchCoinBalance(final CoinBalanceListener listener) {
		String url = HOST + "point_action-balance_appId-" + ProxyApi.getAppId() + ".html";
		RequestManager.getInstance().request(url, new AnswerCallback() {
			@Override
			void onAnswer(JSONObject root) {
				int code = root.optInt("code", -1);
				if (code == 0 && AppConfig.userExtraInfo != null) {
					AppConfig.userExtraInfo.coinBalance = root.optString("data");
				}
				listener.onCoinsLoaded(code, root.optString(code == 0 ? "data" : "msg"));
			}
		});
	}

	/**
	 * Collects the coins waiting; the listener hears the amount collected, other answers show
	 * their message.
	 */
	public void collectPendingCoins(final Context context, final CoinRewardListener listener) {
		String url = HOST + "point_action-receive_appId-" + ProxyApi.getAppId() + ".html";
		RequestManager.getInstance().request(url, new AnswerCallback() {
			@Override
			void onAnswer(JSONObject root) {
				if (root.optInt("code", -1) == 0) {
					listener.onCoinsEarned(root.optInt("data"));
				} else if (!TextUtils.isEmpty(root.optString("msg"))) {
					Toast.makeText(context, root.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * A page of MessageInfo; null when the request fails, empty when there are none.
	 */
	public void fetchMessages(final MessageListCallback callback, int page) {
		String url = HOST + "message_action-list_page-" + page + "_appId-" + ProxyApi.getAppId() + ".html";
		RequestManager.getInstance().request(url, new PageCallback(0) {
			@Override
			void onPage(ArrayList list) {
				callback.onResult(list);
			}
		});
	}

	/**
	 * A page of ExchangeRecord; null when the request fails, empty when there are none.
	 */
	public void fetchOrderList(final OrderListCallback callback, int page) {
		String url = HOST + "order_action-list_page-" + page + "_appId-" + ProxyApi.getAppId() + ".html";
		RequestManager.getInstance().request(url, new PageCallback(1) {
			@Override
			void onPage(ArrayList list) {
				callback.onResult(list);
			}
		});
	}

	/**
	 * A page of the task log as MissionInfo; null when the request fails, empty when there are
	 * none.
	 */
	public void fetchTaskLog(Context context, final TaskLogCallback callback, int page) {
		String url = HOST + "task_action-log_page-" + page + "_appId-" + ProxyApi.getAppId() + ".html";
		RequestManager.getInstance().request(url, new PageCallback(2) {
			@Override
			void onPage(ArrayList list) {
				callback.onResult(list);
			}
		});
	}

	/**
	 * Hears the answer's JSON; the start/finish notices, network errors and unreadable answers are
	 * not passed on.
	 */
	private abstract static class AnswerCallback implements ResponseCallback {
		@Override
		public void onResult(int status, String data) {
			JSONObject root = answer(status, data);
			if (root != null) {
				onAnswer(root);
			}
		}

		abstract void onAnswer(JSONObject root);
	}

	/**
	 * Hears a page of rows of the given kind (see toList): null when the request fails, empty when
	 * there are none. Only answers and network errors are passed on.
	 */
	private abstract static class PageCallback implements ResponseCallback {
		private final int kind;

		PageCallback(int kind) {
			this.kind = kind;
		}

		@Override
		public void onResult(int status, String data) {
			if (status == 1 || status == -1) {
				onPage(toList(dataArray(status, data), kind));
			}
		}

		abstract void onPage(ArrayList list);
	}

	/**
	 * The answer's JSON, or null for the start/finish notices, network errors and unreadable
	 * answers.
	 */
	static JSONObject answer(int status, String data) {
		if (status != 1) {
			return null;
		}
		try {
			return new JSONObject(data);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The data array of an answer with code 0, else null.
	 */
	static JSONArray dataArray(int status, String data) {
		JSONObject root = answer(status, data);
		if (root == null || root.optInt("code", -1) != 0) {
			return null;
		}
		return root.optJSONArray("data");
	}

	private static ArrayList toList(JSONArray array, int kind) {
		if (array == null) {
			return null;
		}
		ArrayList list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o == null) {
				continue;
			}
			if (kind == 0) {
				list.add(new MessageInfo(o));
			} else if (kind == 1) {
				list.add(new ExchangeRecord(o));
			} else {
				list.add(new MissionInfo(o));
			}
		}
		return list;
	}
}
