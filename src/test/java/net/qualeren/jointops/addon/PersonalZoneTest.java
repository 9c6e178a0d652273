package net.qualeren.jointops.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

	PortalServer portal;
	PortalServer.User user;
	Activity zone;

	@Before
	public void setUp() throws Exception {
		portal = startPortal();
		user = portal.addUser("alice", "secret", null, "Alice", null);
		initAddon("demo");
		shadowOf(app()).clearNextStartedActivities();
		LoadingDialog.dismissLoading();
		java.lang.reflect.Field hf = net.qualeren.jointops.addon.common.HttpHelper.class.getDeclaredField("httpClient"); hf.setAccessible(true);
		((com.loopj.android.http.AsyncHttpClient) hf.get(null)).setThreadPool(new java.util.concurrent.ThreadPoolExecutor(0, 10, 60, java.util.concurrent.TimeUnit.SECONDS, new java.util.concurrent.SynchronousQueue<Runnable>()) {
			protected void afterExecute(Runnable r, Throwable t) { System.out.println("DBG pool done " + System.currentTimeMillis()); if (r instanceof java.util.concurrent.Future) try { ((java.util.concurrent.Future) r).get(); } catch (Exception e) { System.out.println("DBG pool " + e); e.printStackTrace(System.out);} } });
		AccountUtils.initialize(app()); // the store does this before its avatar opens the zone
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	void logIn() throws Exception {
		final List<Integer> status = new ArrayList<>();
		new LoginUtil().login(app(), "alice", Encryptor.encrypt("secret"), status::add);
		assertTrue(waitFor(() -> status.contains(2)));
	}

	void openZone() throws Exception {
		ProxyApi.startContainerActivity(PersonalZoneActivity.class.getName(), new Intent());
		zone = openStartedScreen(app());
	}

	View view(String name) {
		return zone.findViewById(zone.getResources().getIdentifier(name, "id", zone.getPackageName()));
	}

	String text(View row, String name) {
		return ((TextView) row.findViewById(zone.getResources().getIdentifier(name, "id", zone.getPackageName())))
				.getText().toString();
	}

	void tab(int index) {
		ViewGroup bar = (ViewGroup) ((ViewGroup) view("ll_redio_group_container")).getChildAt(0);
		bar.getChildAt(index).performClick();
	}

	boolean shown(String name) {
		return view(name).getVisibility() == View.VISIBLE;
	}

	/** The row for item i of a list (after its header). */
	View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	static void dumpQueue() throws Exception {
		android.os.MessageQueue q = android.os.Looper.getMainLooper().getQueue();
		java.lang.reflect.Field mf = android.os.MessageQueue.class.getDeclaredField("mMessages"); mf.setAccessible(true);
		java.lang.reflect.Field nf = android.os.Message.class.getDeclaredField("next"); nf.setAccessible(true);
		System.out.println("DBG now=" + android.os.SystemClock.uptimeMillis() + " next=" + shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime());
		for (android.os.Message m = (android.os.Message) mf.get(q); m != null; m = (android.os.Message) nf.get(m)) System.out.println("DBG msg " + m + " when=" + m.getWhen());
	}

	@Test
	public void zoneShowsTheUsersRecordsOnEachTab() throws Exception {
		portal.addOrder(user, "name", "话费卡", "imageUrl", "", "cost", "1200", "costUnit", "金币", "billNumber", "B7",
				"billTime", "2024-05-01", "state", "1");
		portal.addMessage(user, "欢迎", "系统");
		portal.addTaskLog(user, "message", "登录游戏", "detailPrefix", "+50", "detailSuffix", "金币", "time", "2024-05-02",
				"collectStatus", "0");
		System.out.println("DBG login " + System.currentTimeMillis());
		logIn();
		System.out.println("DBG loggedin " + System.currentTimeMillis());
		openZone();

		System.out.println("DBG opened " + System.currentTimeMillis());
		boolean ok = waitFor(() -> shown("lv_exchange_container"));
		System.out.println("DBG req=" + portal.requests() + " " + ok + " " + System.currentTimeMillis() + " err=" + shown("loading_error") + " nodata=" + shown("no_data_layout"));
		if (!ok) dumpQueue(); if (!ok) System.out.println("DBG idle=" + shadowOf(android.os.Looper.getMainLooper()).isIdle() + " next=" + shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime() + " now=" + android.os.SystemClock.uptimeMillis());
		assertTrue(ok);
		View order = row((ListView) view("lv_exchange_container"), 0);
		assertEquals("话费卡", text(order, "tv_item_name"));
		assertEquals("消耗：1,200金币", text(order, "tv_cost"));
		assertEquals("订单号：B7", text(order, "tv_bill_number"));
		assertEquals("2024-05-01", text(order, "tv_bill_time"));
		order.findViewById(zone.getResources().getIdentifier("iv_item_image", "id", zone.getPackageName())).performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());

		tab(1);
		System.out.println("DBG tab1 " + System.currentTimeMillis() + " req=" + portal.requests());
		final int[] n = {0}; boolean ok1 = waitFor(() -> { n[0]++; return shown("lv_message_container");}); System.out.println("DBG steps " + n[0]);
		java.lang.reflect.Field f = PersonalZoneActivity.class.getDeclaredField("messageList"); f.setAccessible(true);
		System.out.println("DBG " + ok1 + " " + System.currentTimeMillis() + " err=" + shown("loading_error") + " nodata=" + shown("no_data_layout") + " list=" + f.get(zone));
		if (!ok1) { dumpQueue(); Thread.sleep(3000); System.out.println("DBG req=" + portal.requests() + " late " + waitFor(() -> shown("lv_message_container")));
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) { System.out.println("DBG thread " + e.getKey().getName()); for (StackTraceElement el : e.getValue()) System.out.println("   " + el); } }
		assertTrue(ok1);
		View message = row((ListView) view("lv_message_container"), 0);
		assertEquals("欢迎", text(message, "tv_title"));
		assertEquals("系统", text(message, "tv_from"));

		tab(2);
		assertTrue(waitFor(() -> shown("lv_mission_container")));
		MissionItemView mission = (MissionItemView) row((ListView) view("lv_mission_container"), 0);
		assertEquals("登录游戏", mission.getTvMsg1().getText().toString());
		assertEquals("+50金币", mission.getTvMsg2().getText().toString());
		assertEquals("2024-05-02", mission.getTvTime().getText().toString());
		assertTrue(!LoadingDialog.isShowing());
	}
}
