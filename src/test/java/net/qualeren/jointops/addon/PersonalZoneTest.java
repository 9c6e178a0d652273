/*
 * Robolectric tests of the personal zone screen. Each test starts a local portal server,
 * initialises the add-on, drops the loading screen that initialisation starts, and may log the
 * test account in. It then opens the zone through ProxyApi's container. The helpers find views by
 * resource name at run time, switch tabs by clicking children of the radio-group container, and
 * read list rows straight from each list's adapter. The tests cover how records show on the three
 * tabs, the empty-state text and the button that leads back to the store, the error view and its
 * reload, and paging with loadMore and a pull-down gesture.
 */
package net.qualeren.jointops.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.qualeren.jointops.addon.activity.PersonalZoneActivity;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.LoginUtil;
import net.qualeren.jointops.addon.view.AutoListView;
import net.qualeren.jointops.addon.view.MissionItemView;
import net.qualeren.jointops.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import qualeren.jointops.addon.data.AccountUtils;
import qualeren.jointops.addon.data.Encryptor;
import qualeren.jointops.addon.login.LoadingDialog;
import qualeren.jointops.addon.pay.ProxyApi;

/** The personal zone, opened from the store's avatar: its three record tabs, their empty, error and paging states. */
@RunWith(RobolectricTestRunner.class)
public class PersonalZoneTest extends PortalTestSupport {

	/**
	 * Index t is the list that tab(t) shows, so a loop can pair tab(t) with LISTS[t]: exchange
	 * records, then messages, then missions.
	 */
	static final String[] LISTS = { "lv_exchange_container", "lv_message_container", "lv_mission_container" };

	/**
	 * The portal and the user are replaced in every setUp. Orders, messages and task logs are
	 * attached to that user, so the zone only shows them once that account is logged in.
	 */
	PortalServer portal;
	PortalServer.User user;
	/**
	 * Set by openZone and replaced each time it is called. Every view lookup goes through this
	 * activity's window and resources, so openZone must run before any helper below.
	 */
	Activity zone;

	@Before
	public void setUp() throws Exception {
		portal = startPortal();
		user = portal.addUser("alice", "secret", null, "Alice", null);
		initAddon("demo");
		// If this were not cleared, the next started activity that openZone takes would be that
		// loading screen rather than the zone.
		shadowOf(app()).clearNextStartedActivities(); // the loading screen of the initialisation
		// Later checks of LoadingDialog.isShowing() must start from a dismissed dialog, not one
		// left over from initialisation.
		LoadingDialog.dismissLoading();
		AccountUtils.initialize(app()); // the store does this before its avatar opens the zone
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	/**
	 * The callback adds each status code to the list as it arrives. The test waits until code 2
	 * has appeared, which is the code it treats as a finished log-in. The password is passed
	 * through Encryptor.encrypt, the same form that saveLogin is given in the store tests.
	 */
	void logIn() throws Exception {
		List<Integer> status = new ArrayList<>();
		new LoginUtil().login(app(), "alice", Encryptor.encrypt("secret"), status::add);
		assertTrue(waitFor(() -> status.contains(2)));
	}

	/**
	 * Each call opens a new zone with an empty Intent and points zone at it. After a finished zone
	 * has been reopened, the helpers act on the new screen.
	 */
	void openZone() throws Exception {
		ProxyApi.startContainerActivity(PersonalZoneActivity.class.getName(), new Intent());
		zone = openStartedScreen(app());
	}

	/**
	 * The id is looked up by name through getIdentifier, using the zone's package. The tests
	 * therefore depend only on layout id names, not on generated R constants.
	 */
	View view(View parent, String id) {
		return parent.findViewById(zone.getResources().getIdentifier(id, "id", zone.getPackageName()));
	}

	View view(String id) {
		return view(zone.getWindow().getDecorView(), id);
	}

	String text(View parent, String id) {
		return ((TextView) view(parent, id)).getText().toString();
	}

	/**
	 * Only View.VISIBLE counts; INVISIBLE and GONE both give false.
	 */
	boolean shown(String id) {
		return view(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * The tab buttons are children of the first child of the radio-group container, in tab order.
	 * performClick runs the tab's click handling at once, and any loading then happens
	 * asynchronously, which is why callers wait afterwards.
	 */
	void tab(int index) {
		((ViewGroup) ((ViewGroup) view("ll_redio_group_container")).getChildAt(0)).getChildAt(index).performClick();
	}

	/** The view of record i of a list (after the list's header). */
	View row(String list, int i) {
		ListView lv = (ListView) view(list);
		// Passing a null convertView makes the adapter build a fresh row. Adding the header count
		// makes i = 0 the first record. For example, with one header row, record 0 is adapter
		// position 1.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	int rows(AutoListView list) {
		// Before the first load the list has no adapter, so this gives 0. After one full page the
		// adapter counts 12, and 12 - 2 gives 10 records.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2; // less header and footer
	}

	boolean empty(String text) {
		// Both conditions must hold: the no-data layout is visible and its first text line
		// matches. A message left over from another tab therefore does not pass.
		return shown("no_data_layout") && text.equals(text(zone.getWindow().getDecorView(), "tv_no_record1"));
	}

	/** Pulls the list down from its top and lets go. */
	void pull(AutoListView list) {
		// All events share one down time t. The finger goes down at y = 5, near the top of the
		// list, moves in 15 steps of 20 px from y = 20 to y = 300, and is lifted at y = 300 at
		// time t + 320.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
		for (int y = 20; y <= 300; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 50, 300, 0));
	}

	@Test
	public void zoneShowsTheUsersRecordsOnEachTab() throws Exception {
		// The order's fields are given as key/value pairs. A "state" of "1" is expected to produce
		// the waiting-to-send flag image checked below.
		portal.addOrder(user, "name", "话费卡", "imageUrl", "", "cost", "1200", "costUnit", "金币", "billNumber", "B7",
				"billTime", "2024-05-01", "state", "1");
		portal.addMessage(user, "欢迎", "系统");
		portal.addTaskLog(user, "message", "登录游戏", "detailPrefix", "+50", "detailSuffix", "金币", "time",
				"2024-05-02", "collectStatus", "0");
		logIn();
		openZone();

		assertTrue(waitFor(() -> shown(LISTS[0])));
		View order = row(LISTS[0], 0);
		assertEquals("话费卡", text(order, "tv_item_name"));
		// The raw cost "1200" is shown with a thousands separator, "1,200", followed by the cost
		// unit.
		assertEquals("消耗：1,200金币", text(order, "tv_cost"));
		assertEquals("订单号：B7", text(order, "tv_bill_number"));
		assertEquals("2024-05-01", text(order, "tv_bill_time"));
		assertEquals(R.drawable.mvp_waite_for_sent,
				shadowOf(((ImageView) view(order, "iv_item_send_flag")).getDrawable()).getCreatedFromResId());
		// Clicking the item image opens a detail dialog. Exactly one view in it must carry the
		// product's name.
		view(order, "iv_item_image").performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());
		ArrayList<View> found = new ArrayList<>();
		detail.getWindow().getDecorView().findViewsWithText(found, "话费卡", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());

		tab(1);
		assertTrue(waitFor(() -> shown(LISTS[1])));
		View message = row(LISTS[1], 0);
		assertEquals("欢迎", text(message, "tv_title"));
		assertEquals("系统", text(message, "tv_from"));
		// Only presence is checked, because the message's date is not set by the test.
		assertFalse(text(message, "tv_date").isEmpty());

		tab(2);
		assertTrue(waitFor(() -> shown(LISTS[2])));
		MissionItemView mission = (MissionItemView) row(LISTS[2], 0);
		assertEquals("登录游戏", mission.getTvMessage().getText().toString());
		assertEquals("+50金币", mission.getTvDetail().getText().toString());
		found.clear();
		mission.findViewsWithText(found, "未领取", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		// By this point all three tabs have loaded, and no loading dialog may remain.
		assertFalse(LoadingDialog.isShowing());
		tab(0); // shown again from what the first load kept
		assertTrue(waitFor(() -> shown(LISTS[0])));
	}

	@Test
	public void emptyTabsSayNoRecordsAndGoLookReturnsToTheStore() throws Exception {
		logIn();
		openZone();
		// With no records at all, the exchange tab shows its empty message.
		assertTrue(waitFor(() -> empty("你还没有任何兑换记录哦~~")));
		// The empty view's button records which store tab to open (pendingTab "1") and finishes
		// the zone.
		view("tv_go_and_have_a_look").performClick();
		assertEquals("1", AppConfig.pendingTab); // the store's product tab
		assertTrue(zone.isFinishing());

		// The earlier zone is finishing, so a new one is opened for the message and mission tabs.
		openZone();
		tab(1);
		assertTrue(waitFor(() -> empty("你还没有任何消息记录哦~~")));
		tab(2);
		assertTrue(waitFor(() -> empty("你还没有任何任务记录哦~~")));
		tab(1);
		assertTrue(waitFor(() -> empty("你还没有任何消息记录哦~~"))); // kept from the first load
		view("tv_go_and_have_a_look").performClick();
		// Pressed from the mission tab, the same button asks for store tab "2" instead.
		assertEquals("2", AppConfig.pendingTab); // the store's mission tab
	}

	@Test
	public void failedRequestShowsTheErrorViewWhoseReloadRetries() throws Exception {
		portal.addMessage(user, "欢迎", "系统");
		openZone(); // no session: the portal refuses the records
		// The test also waits for the loading dialog to go, so the error view is checked after the
		// request has ended, not while it is still under way.
		assertTrue(waitFor(() -> shown("loading_error") && !LoadingDialog.isShowing()));
		tab(1);
		assertTrue(waitFor(() -> shown("loading_error") && !LoadingDialog.isShowing()));

		// Logging in now gives the next request a session, so the reload can succeed.
		logIn();
		// The message tab is current, so the reload asks for messages, and the one message added
		// at the start appears.
		view("btn_data_reload").performClick();
		assertTrue(waitFor(() -> shown(LISTS[1])));
		assertFalse(shown("loading_error"));
		assertEquals("欢迎", text(row(LISTS[1], 0), "tv_title"));
		tab(0); // the failed first page is asked again
		assertTrue(waitFor(() -> empty("你还没有任何兑换记录哦~~")));
	}

	@Test
	public void eachListLoadsTheNextPageAndPullingDownReloadsPageOne() throws Exception {
		// There are 12 records of each kind. At 10 per page, page 1 holds 10 and page 2 holds 2.
		for (int i = 0; i < 12; i++) {
			portal.addOrder(user, "name", "卡" + i, "cost", "10", "state", "2");
			portal.addMessage(user, "消息" + i, "系统");
			portal.addTaskLog(user, "message", "任务" + i, "collectStatus", "1");
		}
		logIn();
		openZone();
		for (int t = 0; t < 3; t++) {
			tab(t);
			AutoListView list = (AutoListView) view(LISTS[t]);
			assertTrue(waitFor(() -> list.isShown() && rows(list) == 10));
			list.loadMore();
			assertTrue(waitFor(() -> rows(list) == 12));
			// The request count is sampled so the next loadMore can be shown to send nothing.
			int asked = portal.requests();
			list.loadMore(); // page 2 was not full: there is no page 3
			// The list is given time to send a request if it were going to; the count must not
			// change.
			settle(200);
			assertEquals(asked, portal.requests());

			// A pull from the top reloads page 1, so the list drops back from 12 records to 10.
			pull(list);
			assertTrue(waitFor(() -> rows(list) == 10));
			// Paging starts again after the pull, so page 2 is requested once more.
			list.loadMore(); // page 2 again
			assertTrue(waitFor(() -> rows(list) == 12));
		}
	}
}
