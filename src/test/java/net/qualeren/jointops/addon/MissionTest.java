/*
 * Checks mission handling end to end: initAddon stores the portal's missions for a channel in
 * MissionStateStore, and dispatcher functions that report game progress (coins, level, game
 * status) complete matching missions, answer the host through Results, and show toasts or send a
 * completion broadcast. Each test starts its own portal with user ann, and tearDown stops TipUtil
 * and then the portal. The helpers read the store by mission type and completed flag, build extras
 * bundles from key/value pairs, and log ann in, which mission reports need before the portal
 * accepts them.
 */
package net.qualeren.jointops.addon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.LoginUtil;
import net.qualeren.jointops.addon.entity.MissionInfo;
import net.qualeren.jointops.addon.view.TipUtil;
import net.qualeren.jointops.host.GameActivity;
import net.qualeren.jointops.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import qualeren.jointops.addon.cache.MissionStateStore;
import qualeren.jointops.addon.data.Encryptor;
import qualeren.jointops.addon.mission.MissionResultHandler;
import qualeren.jointops.addon.pay.ProxyApi;

/** Missions: the list at start, functions 5, 7, 9, 12 and 160, mission results and the game's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest extends PortalTestSupport {

	PortalServer portal;

	@Before
	public void setUp() throws Exception {
		portal = startPortal();
		// ann has no uid and no phone; the tests only need her name and password for logIn.
		portal.addUser("ann", "pw", null, "Ann", null);
	}

	@After
	public void tearDown() {
		TipUtil.stop(app());
		portal.stop();
	}

	@Test
	public void initialisationStoresTheMissionsOnceAndRunsTheStoredLaunchMission() throws Exception {
		// Arguments after the channel are id, title, type, condition, award, description and award
		// name; the coin test's broadcast shows type, award, description and award name coming
		// from these positions.
		portal.addMission("demo", "s1", "启动游戏", "6", "0", "5", "启动", "金币");
		portal.addMission("demo", "l1", "升到10级", "3", "10", "20", "升级", "金币");
		initAddon("demo");
		assertEquals(1, ProxyApi.getConfigVersion());
		assertEquals("demo", ProxyApi.getChannel());
		assertTrue(waitFor(() -> store().getAllRecords().size() == 2));
		// On the first start the stored launch mission s1 (type 6) is not completed yet.
		assertTrue(ids("6", "1").isEmpty());

		// the next start of the game's process: the stored launch mission runs, the list is stored again
		reset();
		// A third mission is added before initialising again, so a store of three proves the list
		// was fetched and stored again rather than kept from before.
		portal.addMission("demo", "l2", "升到20级", "3", "20", "40", "升级", "金币");
		initAddon("demo");
		assertTrue(waitFor(() -> ids("6", "1").contains("s1") && store().getAllRecords().size() >= 3));
		assertEquals(3, store().getAllRecords().size());
		// logged out, a completed launch mission shows no award tip
		assertEquals(1, AppConfig.retryCount);
		assertFalse(ShadowToast.showedToast("+5金币"));
	}

	@Test
	public void coinCountRunsTheHighestCoinMissionReached() throws Exception {
		// The coin missions are added out of order, so choosing the highest one reached cannot
		// depend on the portal's order.
		portal.addMission("demo", "c1000", "充值1000", "4", "1000", "300", "充值", "金币");
		portal.addMission("demo", "c100", "充值100", "4", "100", "10", "充值", "金币");
		portal.addMission("demo", "c500", "充值500", "4", "500", "1200", "充值", "金币");
		Dispatcher dispatcher = initLoggedIn(3);
		Results results = new Results(false);
		// below the lowest condition nothing runs; the coins are added to the charge all the same
		invoke(dispatcher, app(), 5, extras("COIN_COUNT", 50, "USER_ID", "g1"), results);
		// The charge becomes 50 + 500 = 550: thresholds 100 and 500 are reached and 1000 is not,
		// and only c500, the highest reached, is completed, while c100 stays open.
		invoke(dispatcher, app(), 5, extras("COIN_COUNT", 500, "USER_ID", "g1"), results);
		assertTrue(waitFor(() -> ids("4", "1").contains("c500")));
		// Waiting a little longer gives any second answer time to arrive before the test checks
		// that only one came.
		settle(300);
		assertEquals(1, results.bundles.size());
		assertEquals(Arrays.asList("c500"), ids("4", "1"));
		assertEquals("550", store().getCharge());
		assertResult(results.bundles.get(0), 0, "任务完成");
		// The award of 1200 is shown with a digit group separator.
		assertTrue(ShadowToast.showedToast("+1,200金币"));
		Intent broadcast = lastBroadcast();
		// The broadcast action is a fixed prefix followed by the channel, here demo.
		assertEquals("ACTION_ZHW_MISSION_COMPLETE_demo", broadcast.getAction());
		assertEquals("4", broadcast.getStringExtra("MISSION_TYPE"));
		assertEquals("1200", broadcast.getStringExtra("MISSION_AWARDS"));
		assertEquals("金币", broadcast.getStringExtra("MISSION_AWARDS_NAME"));
		assertEquals("充值", broadcast.getStringExtra("MISSION_DESC"));
	}

	@Test
	public void levelRunsEveryLevelMissionReached() throws Exception {
		portal.addMission("demo", "l10", "升到10级", "3", "10", "20", "升级", "金币");
		portal.addMission("demo", "l20", "升到20级", "3", "20", "40", "升级", "金币");
		portal.addMission("demo", "l30", "升到30级", "3", "30", "60", "升级", "金币");
		Dispatcher dispatcher = initLoggedIn(3);
		Results results = new Results(false);
		// Level 20 reaches l10 and l20 but not l30, so exactly two answers come; the completed ids
		// are compared as a set because their order is not fixed.
		invoke(dispatcher, app(), 7, extras("LEVEL", 20, "USER_ID", "g1"), results);
		assertTrue(waitFor(() -> results.bundles.size() == 2));
		assertResult(results.bundles.get(0), 0, "任务完成");
		assertResult(results.bundles.get(1), 0, "任务完成");
		assertEquals(new HashSet<>(Arrays.asList("l10", "l20")), new HashSet<>(ids("3", "1")));
	}

	@Test
	public void portalRefusalsReportTheirTipAndFailure() throws Exception {
		portal.addMission("demo", "l10", "升到10级", "3", "10", "20", "升级", "金币");
		portal.addMission("other", "o1", "别的游戏", "3", "1", "20", "升级", "金币");
		// o1 belongs to channel other, so only l10 is stored for demo.
		Dispatcher dispatcher = initAddon("demo");
		assertTrue(waitFor(() -> store().getAllRecords().size() == 1));
		Results results = new Results(false);
		// Without a log-in, the report answers code 1 with the log-in prompt and shows it as a
		// toast as well.
		invoke(dispatcher, app(), 7, extras("LEVEL", 10), results);
		assertTrue(waitFor(() -> results.bundles.size() == 1));
		assertResult(results.bundles.get(0), 1, "请先登录");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		// done on the portal, not in this store (e.g. an earlier install): marked completed here too
		logIn();
		// The first logged-in report completes l10 and adds answer 1.
		invoke(dispatcher, app(), 7, extras("LEVEL", 10), results);
		assertTrue(waitFor(() -> results.bundles.size() == 2));
		// Clearing the local flag makes the next report go to the portal again, which refuses it
		// as done before; the handler then marks l10 completed again, as the final ids check
		// shows.
		store().setCompleted("l10", false);
		invoke(dispatcher, app(), 7, extras("LEVEL", 10), results);
		assertTrue(waitFor(() -> results.bundles.size() == 3));
		assertResult(results.bundles.get(2), 1, "已完成过该任务");
		assertEquals("已完成过该任务！", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("l10"), ids("3", "1"));

		// Two more type-3 missions are stored only locally: gone, which the portal does not know,
		// and o1, which belongs to another channel. Both are reported on the next call along with
		// l10.
		store().insertRecords(Arrays.asList(new MissionInfo("gone", "", "3", "1", "1", "", "", "0"),
				new MissionInfo("o1", "", "3", "1", "1", "", "", "0")));
		// Two refusals arrive, in no fixed order, so their texts are compared as a set.
		invoke(dispatcher, app(), 7, extras("LEVEL", 10), results);
		assertTrue(waitFor(() -> results.bundles.size() == 5));
		assertEquals(new HashSet<>(Arrays.asList("任务不存在", "任务不属于该游戏")), new HashSet<>(Arrays.asList(
				results.bundles.get(3).getString("result_data"), results.bundles.get(4).getString("result_data"))));
		assertEquals(1, results.bundles.get(3).getInt("result_code"));
		assertEquals(1, results.bundles.get(4).getInt("result_code"));
	}

	@Test
	public void otherErrorCodesShowTheirTipAndUnknownCodesNothing() {
		initAddon("demo");
		// Each pair is a portal response code and the tip text expected both as a toast and as the
		// answer's result_data.
		String[][] cases = { { "26", "非法请求" }, { "25201", "任务过期或未开始" }, { "-1", "请求失败" },
				{ "-100", "没有收到数据" }, { "-200", "未知异常" }, { "-300", "网络连接失败" } };
		Results results = new Results(false);
		HashMap<String, String> mission = new HashMap<>();
		mission.put("id", "l10");
		mission.put("type", "3");
		for (String[] c : cases) {
			// A fresh handler per code keeps each response separate; the body is empty because
			// only the code is checked.
			new MissionResultHandler(new LoginCallback(results), app(), mission).onResponse(Integer.parseInt(c[0]), "");
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			assertResult(results.bundles.get(results.bundles.size() - 1), 1, c[1]);
		}
		// Code 99 is not among the handled codes, so no answer is added and the count stays at the
		// number of cases.
		new MissionResultHandler(new LoginCallback(results), app(), mission).onResponse(99, "");
		assertEquals(cases.length, results.bundles.size());
		// logged out, "done before" shows no tip for a mission other than sign-up
		new MissionResultHandler(new LoginCallback(results), app(), mission).onResponse(25203, "");
		// The done-before answer lands right after the six tabled answers, at index cases.length.
		assertResult(results.bundles.get(cases.length), 1, "已完成过该任务");
		assertEquals(2, AppConfig.retryCount);
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void functionsAnswerNotInitialisedUntilInitialisedThen160IsSilentAnd9SetsTheChannel() throws Exception {
		Results results = new Results(false);
		// A fresh Dispatcher before any initialisation: each of these four functions answers at
		// once with result_type 3, code 1 and the not-initialised text.
		for (int code : new int[] { 5, 7, 12, 160 }) {
			invoke(new Dispatcher(), app(), code, new Bundle(), results);
		}
		assertEquals(4, results.bundles.size());
		for (Bundle answer : results.bundles) {
			assertEquals(3, answer.getInt("result_type"));
			assertResult(answer, 1, "no initialize 1");
		}
		// a host that initialises with its Activity gets no loading screen
		Dispatcher dispatcher = initAddon(Robolectric.buildActivity(Activity.class).setup().get(), "demo");
		// No screen was started, which shows no loading screen opened.
		assertNull(shadowOf(app()).getNextStartedActivity());
		invoke(dispatcher, app(), 160, new Bundle(), results);
		invoke(dispatcher, app(), 9, extras("USER_ID", "ch7"), results);
		// Function 160 and function 9 add no answer, so the count is still the four from before
		// initialisation.
		assertEquals(4, results.bundles.size());
		// customChannel is read by reflection; function 9 stored the USER_ID it was given there.
		java.lang.reflect.Field channel = ProxyApi.class.getDeclaredField("customChannel");
		channel.setAccessible(true);
		assertEquals("ch7", channel.get(null));
	}

	@Test
	public void gameStatus24CountsPlayTimeWhileTheGameActivityIsResumed() throws Exception {
		portal.addMission("demo", "t1", "玩1分钟", "1", "1", "5", "累积", "金币");
		Dispatcher dispatcher = initAddon("demo");
		assertTrue(waitFor(() -> store().getAllRecords().size() == 1));
		// setup creates and resumes the game activity, and play time is counted against it.
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		invoke(dispatcher, game.get(), 12, extras("GAME_STATUS", 3), null);
		// Game status 3 does not start counting, so 90 seconds leave the stored time at "0".
		idle(90);
		assertEquals("0", store().getTime());
		// Status 24 starts counting: 30 seconds, then a pause stores 30000 milliseconds.
		invoke(dispatcher, game.get(), 12, extras("GAME_STATUS", 24), null);
		idle(30);
		game.pause();
		assertEquals("30000", store().getTime());
		// Ten paused minutes add nothing; after resuming, 60 more seconds give 30000 + 60000 =
		// 90000 and complete t1.
		idle(600);
		game.resume();
		assertEquals("30000", store().getTime());
		idle(60);
		assertTrue(waitFor(() -> ids("1", "1").contains("t1")));
		assertEquals("90000", store().getTime());
	}

	@Test
	public void gameActivityLifecycleRegistersReceiversAndShowsMissionTips() throws Exception {
		portal.addMission("demo", "l10", "升到10级", "3", "10", "20", "升级", "金币");
		Dispatcher dispatcher = initAddon("demo");
		assertTrue(waitFor(() -> store().getAllRecords().size() == 1));
		logIn();
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		// Creating the game activity registers receivers for the channel's completion broadcast
		// and the update action.
		assertTrue(registered("ACTION_ZHW_MISSION_COMPLETE_demo") && registered("ZFSDK_UPDATE_AVALIABLE"));
		Results results = new Results(false);
		invoke(dispatcher, game.get(), 7, extras("LEVEL", 10), results);
		assertTrue(waitFor(() -> ShadowToast.showedToast("升级成功,奖励：20金币")));

		// While the activity is paused, a coin-mission broadcast shows no toast; once it is
		// resumed, the same broadcast does. The main looper is idled so the receivers run.
		game.pause();
		Intent charged = new Intent("ACTION_ZHW_MISSION_COMPLETE_demo").putExtra("MISSION_TYPE", "4")
				.putExtra("MISSION_AWARDS", "30").putExtra("MISSION_AWARDS_NAME", "金币");
		app().sendBroadcast(charged);
		shadowOf(getMainLooper()).idle();
		assertFalse(ShadowToast.showedToast("充值成功,奖励：30金币"));
		game.resume();
		app().sendBroadcast(charged);
		shadowOf(getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("充值成功,奖励：30金币"));

		// Destroying the activity logs the user out and unregisters both receivers.
		game.pause().stop().destroy();
		assertFalse(AppConfig.isLoggedIn());
		assertFalse(registered("ACTION_ZHW_MISSION_COMPLETE_demo") || registered("ZFSDK_UPDATE_AVALIABLE"));
	}

	// ---- helpers ----

	static MissionStateStore store() {
		return MissionStateStore.getInstance(app());
	}

	/** Ids of the stored missions of a type, completed ("1") or not ("0"). */
	@SuppressWarnings("unchecked")
	static List<String> ids(String type, String completed) {
		List<String> ids = new ArrayList<>();
		// The query returns untyped entries, each a HashMap holding the mission's fields under
		// their keys, and only "id" is collected.
		for (Object mission : store().queryMapsByTypeAndCompleted(type, completed)) {
			ids.add(((HashMap<String, String>) mission).get("id"));
		}
		return ids;
	}

	/**
	 * keyValues must come in key/value pairs; Integer values are put as ints and everything else
	 * as strings.
	 */
	static Bundle extras(Object... keyValues) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < keyValues.length; i += 2) {
			if (keyValues[i + 1] instanceof Integer) {
				bundle.putInt((String) keyValues[i], (Integer) keyValues[i + 1]);
			} else {
				bundle.putString((String) keyValues[i], (String) keyValues[i + 1]);
			}
		}
		return bundle;
	}

	static void assertResult(Bundle bundle, int code, String data) {
		assertEquals(code, bundle.getInt("result_code"));
		assertEquals(data, bundle.getString("result_data"));
	}

	static void logIn() throws InterruptedException {
		// The password is passed in the Encryptor.encrypt form, and the log-in finishes later, so
		// the helper waits until AppConfig reports it.
		new LoginUtil().login(app(), "ann", Encryptor.encrypt("pw"), null);
		assertTrue(waitFor(AppConfig::isLoggedIn));
	}

	/** Initialises the add-on, waits for its missions to be stored, then logs in. */
	private static Dispatcher initLoggedIn(int missions) throws InterruptedException {
		Dispatcher dispatcher = initAddon("demo");
		// The expected count must match what the portal holds for demo, otherwise the wait fails
		// before the log-in.
		assertTrue(waitFor(() -> store().getAllRecords().size() == missions));
		logIn();
		return dispatcher;
	}

	static void idle(int seconds) {
		// Advances the main looper's clock, running everything posted for that span, which is how
		// play time is counted in these tests.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static Intent lastBroadcast() {
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		// Assumes at least one broadcast has been sent.
		return sent.get(sent.size() - 1);
	}

	static boolean registered(String action) {
		// True as soon as any registered receiver's filter lists the action.
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers()) {
			if (w.getIntentFilter().hasAction(action)) {
				return true;
			}
		}
		return false;
	}
}
