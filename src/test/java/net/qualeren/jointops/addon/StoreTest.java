/*
 * Robolectric tests of the store screen, opened as function 13 through the Dispatcher and the
 * container. setUp builds a portal with one test account that has 50 coins and 20 waiting to be
 * collected, two missions and two products, and initialises the add-on from a real Activity.
 * openStore may first save the account's encrypted log-in, then invokes function 13, takes the
 * started ZhwMainActivity and waits for products to appear and, with a saved account, for the
 * log-in. Most checks flatten a screen's visible texts into one bracketed string, build store rows
 * from the adapter, and click by label or press by index. answer() drives an exchange screen's
 * result handler by reflection.
 */
package net.qualeren.jointops.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import net.qualeren.jointops.addon.activity.ConfirmRealEntityExchangeActivity;
import net.qualeren.jointops.addon.activity.ConfirmVirtualEntityExchangeActivity;
import net.qualeren.jointops.addon.activity.RuleActivity;
import net.qualeren.jointops.addon.activity.WebViewActivity;
import net.qualeren.jointops.addon.activity.ZhwMainActivity;
import net.qualeren.jointops.addon.common.ExchangeListener;
import net.qualeren.jointops.addon.common.LoginUtil;
import net.qualeren.jointops.addon.entity.ExchangeReturnedData;
import net.qualeren.jointops.addon.view.LoginView;
import net.qualeren.jointops.addon.view.PhoneRegView;
import net.qualeren.jointops.portal.PortalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qualeren.jointops.addon.cache.MissionStateStore;
import qualeren.jointops.addon.data.Encryptor;
import qualeren.jointops.addon.pay.ProxyApi;

/**
 * The store screen (function 13): its header, collecting, list, tabs and paging, the rules for selecting a
 * product, and the virtual and real exchanges with their result branches.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends PortalTestSupport {

	PortalServer portal;
	PortalServer.User alice;
	/**
	 * The Dispatcher returned by initAddon, used again by tests that invoke function 13 a second
	 * time.
	 */
	Dispatcher dispatcher;

	@Before
	public void setUp() throws Exception {
		portal = startPortal();
		alice = portal.addUser("alice", "pw1", null, "Alice", "13800000000");
		// The header is expected to show these numbers as "我的金币：50个" and "待领取：20". Collecting adds
		// the 20 to make 70.
		alice.coins = 50;
		alice.pending = 20;
		// The stored missions are listed on the earn tab in this order, numbered "1.Play" and
		// "2.Launch", each with its reward.
		portal.addMission("demo", "m1", "Play", "1", "1", "5", "d", "金币");
		portal.addMission("demo", "m2", "Launch", "6", "1", "8", "d", "金币");
		// The arguments are id, name, type, status, price and flag. Type "1" leads to the virtual
		// exchange screen and type "2" to the real one. Status "1" is on sale. Flag "3" shows the
		// hot mark and "0" does not.
		product("p1", "Card", "1", "1", "60", "3");
		product("p2", "Cup", "2", "1", "10", "0");
		// the host's game activity initialises the add-on, so dialogs have an Activity to show on
		dispatcher = initAddon(Robolectric.buildActivity(Activity.class).setup().get(), "demo");
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	@Test
	public void storeShowsTheUserAndCollectsTheReward() throws Exception {
		Activity store = openStore(true);
		// The welcome guide is the first dialog shown on a first visit.
		assertTrue(text(ShadowDialog.getShownDialogs().get(0)).contains("欢迎来到金币商城"));
		assertTrue(waitFor(() -> text(store).contains("[Alice][我的金币：50个][待领取：20]")));
		// The red circle is shown while there is something to collect, and hidden once the 20 have
		// been collected.
		assertEquals(View.VISIBLE, store.findViewById(R.id.iv_red_circle).getVisibility());
		// Row 0 is the in-list tab bar. Each product row holds two products, so row 1 holds p1 and
		// p2.
		View row = row(store, 1);
		assertTrue(text(row).contains("[Card][60金币][Cup][10金币]"));
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_falg_hot0).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.iv_falg_hot1).getVisibility());

		store.findViewById(R.id.btn_collect).performClick();
		click(ShadowDialog.getLatestDialog(), "确定");
		// Collecting moves the pending 20 into the balance, giving 50 + 20 = 70, and reports
		// "+20金币" in a toast.
		assertTrue(waitFor(() -> text(store).contains("[我的金币：70个][待领取：0]")));
		assertEquals("+20金币", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, store.findViewById(R.id.iv_red_circle).getVisibility());
		store.findViewById(R.id.btn_collect).performClick();
		// With nothing left to collect, the same button opens the nothing-to-collect dialog.
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("当前无奖励可领"));

		// the exchange screen shows the balance as it is now, not as it was at log-in
		row(store, 1).findViewById(R.id.rl_store_item_0).performClick();
		// The first product has type "1", so its click opens the virtual exchange screen.
		Activity exchange = openStartedScreen(app());
		assertTrue(exchange instanceof ConfirmVirtualEntityExchangeActivity);
		assertTrue(waitFor(() -> text(exchange).contains("[我的金币：][70]")));
	}

	@Test
	public void loggedOutStoreAsksToLogInAndOpensTheTitleBarPages() throws Exception {
		Activity store = openStore(false);
		// Signed out, the header shows the log-in prompt and zero for both amounts.
		assertTrue(waitFor(() -> text(store).contains("[点击登录][我的金币：0][待领取：0]")));
		store.findViewById(R.id.btn_collect).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(text(prompt).contains("[请先登录]"));
		// The prompt's button opens the log-in dialog with one LoginView.
		click(prompt, "马上登录");
		assertTrue(loginDialogShown());
		// Selecting a product while signed out also asks the user to log in first.
		row(store, 1).findViewById(R.id.rl_store_item_1).performClick();
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("[请先登录]"));
		store.findViewById(R.id.tv_click_login).performClick();
		assertTrue(loginDialogShown());

		store.findViewById(R.id.tv_more_coins).performClick();
		// The more-coins link opens the portal's mobile page as the next started activity.
		assertEquals("http://m.portal.example/app/index_action-index.html",
				shadowOf(app()).getNextStartedActivity().getDataString());
		store.findViewById(R.id.ibtn_rule_activity).performClick();
		assertTrue(openStartedScreen(app()) instanceof RuleActivity);
		store.findViewById(R.id.ibtn_forum_entrance).performClick();
		Activity forum = openStartedScreen(app());
		assertTrue(forum instanceof WebViewActivity);
		// The forum's URL ends with the fid built from the app id "demo".
		assertTrue(forum.getIntent().getStringExtra("url").endsWith("fid=gamedemo"));

		// the guide is shown on the first visit only
		int dialogs = ShadowDialog.getShownDialogs().size();
		// A second visit: no dialog shown after this point may contain the welcome guide text.
		invoke(dispatcher, app(), 13, new Bundle(), new Results(false));
		openStartedScreen(app());
		for (Dialog d : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
			assertFalse(text(d).contains("欢迎来到金币商城"));
		}
	}

	@Test
	public void productsArePagedAndBothTabBarsStayInStep() throws Exception {
		// With p1 and p2 this makes 12 products. A page of 10 fills rows 1 to 5, two per row; page
		// 2 brings the last two in row 6.
		for (int i = 3; i <= 12; i++) {
			product("p" + i, "Item" + i, "1", "1", "1", "0");
		}
		MissionStateStore missions = MissionStateStore.getInstance(app());
		// The test waits for both missions to be stored, so that m2 can be marked as done.
		assertTrue(waitFor(() -> missions.getAllRecords().size() == 2));
		missions.setCompleted("m2", true);
		Activity store = openStore(true);
		ListView list = (ListView) store.findViewById(R.id.pinned_section_listview);
		assertTrue(waitFor(() -> storeCount(store) == 1 + 5));
		// Loading is allowed to end before the request count is taken, so only requests from
		// paging are counted.
		settle(500);
		int requests = portal.requests();
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// With the first visible position at 1, the in-list tab bar has scrolled out of view, so
		// the floating bar is shown.
		scroll.onScroll(list, 1, 6, 7);
		View floating = store.findViewById(R.id.my_tab_group_main);
		assertEquals(View.VISIBLE, floating.getVisibility());
		// a drag that ends at the bottom changes the scroll state twice, and asks for the next page once
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitFor(() -> storeCount(store) == 1 + 6));
		assertTrue(text(row(store, 6)).contains("[Item12][1金币]"));
		// A second stop at the bottom sends no request, because page 2 held only 2 products. The
		// portal's count must rise by exactly 1 over the sample.
		scroll.onScroll(list, 2, 6, 8);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle(500);
		assertEquals("a page under 10 items ends paging", requests + 1, portal.requests());

		// the in-list bar's "赚金币" shows the stored tasks, numbered, with the done mark; the floating bar follows
		click(inListTabs(store), "赚金币");
		// Choosing a tab in either bar selects the same tab in the other, which selectedTab reads
		// from the text color.
		assertEquals(1, selectedTab(floating));
		// The earn tab lists the two stored missions under the tab row, numbered in order. Only
		// the completed m2 shows the done mark.
		assertEquals(1 + 2, storeCount(store));
		assertEquals("[5金币][1.Play]", text(row(store, 1)));
		assertEquals(View.GONE, row(store, 1).findViewById(R.id.iv_done_flag).getVisibility());
		assertEquals("[8金币][2.Launch]", text(row(store, 2)));
		assertEquals(View.VISIBLE, row(store, 2).findViewById(R.id.iv_done_flag).getVisibility());
		click(floating, "兑换商品");
		// After switching back, the product rows are shown again, all six that the two pages
		// loaded.
		settle(100);
		assertEquals(0, selectedTab(inListTabs(store)));
		assertEquals(1 + 6, storeCount(store));
		scroll.onScroll(list, 0, 6, 7);
		// Scrolled back to position 0, the in-list bar is visible again and the floating one is
		// hidden.
		assertEquals(View.GONE, floating.getVisibility());
	}

	@Test
	public void selectingAProductFollowsTheStoreRules() throws Exception {
		// Rows are filled in order: p1 and p2 in row 1, p3 and p4 in row 2, p5 in row 3. Status
		// "2" is shown as off sale and status "4" as out of stock.
		product("p3", "Gone", "1", "2", "1", "0");
		product("p4", "Empty", "1", "4", "1", "0");
		// A price of 100 is above the account's 50 coins.
		product("p5", "Dear", "1", "1", "100", "0");
		// An account with no bound phone only matters once the config version is set to 100 below.
		alice.phoneBound = false;
		Activity store = openStore(true);
		assertTrue(waitFor(() -> storeCount(store) == 1 + 3));
		row(store, 2).findViewById(R.id.rl_store_item_0).performClick();
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("[该商品已下架！]"));
		row(store, 2).findViewById(R.id.rl_store_item_1).performClick();
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("[库存不足！]"));
		// Neither refusal starts an exchange screen.
		assertNull(shadowOf(app()).getNextStartedActivity());

		row(store, 3).findViewById(R.id.rl_store_item_0).performClick();
		Dialog poor = ShadowDialog.getLatestDialog();
		assertTrue(text(poor).contains("[余额不足]"));
		click(poor, "马上赚");
		// The balance dialog's button switches both tab bars to the earn tab.
		assertTrue(waitFor(() -> text(row(store, 1)).contains("[1.Play]")));
		ViewGroup floating = (ViewGroup) store.findViewById(R.id.my_tab_group_main);
		assertEquals(1, selectedTab(floating));
		assertEquals(1, selectedTab(inListTabs(store)));

		// config version 100: an account without a bound phone binds one first, to collect or to exchange
		PortalTestSupport.set(ProxyApi.class, "configVersion", 100);
		// The collect button's confirm step now opens the phone binding view first.
		store.findViewById(R.id.btn_collect).performClick();
		click(ShadowDialog.getLatestDialog(), "确定");
		assertEquals(1, views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PhoneRegView.class).size());
		click(ShadowDialog.getLatestDialog(), "关闭");
		click(floating, "兑换商品");
		// Back on the product tab, item 1 of row 1 is Cup. Selecting it asks for a phone binding,
		// shown as a toast and a binding dialog.
		row(store, 1).findViewById(R.id.rl_store_item_1).performClick();
		assertEquals("为确保安全，请绑定手机号才能兑换", ShadowToast.getTextOfLatestToast());
		PhoneRegView bind = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PhoneRegView.class).get(0);
		// the add-on's request for the SMS is hidden; the code comes as the SMS service would send it
		setText(bind, "请输入手机号码", "13911112222");
		// The portal issues the code for this number, and it is typed into the binding view.
		setText(bind, "请输入验证码", portal.sendSmsCode("13911112222"));
		click(bind, "确定绑定");
		// Once binding succeeds, the pending exchange goes on and starts the real exchange screen
		// for Cup. The portal's user now has a bound phone.
		assertTrue(waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null));
		Activity exchange = openStartedScreen(app());
		assertTrue(exchange instanceof ConfirmRealEntityExchangeActivity);
		assertTrue(text(exchange).contains("商品：Cup"));
		assertTrue(alice.phoneBound);
	}

	@Test
	public void virtualExchangeSubmitsAndShowsEachResult() throws Exception {
		// Enough coins for the 60-coin Card, so the exchange screen lets the order be submitted.
		alice.coins = 100;
		Activity store = openStore(true);
		row(store, 1).findViewById(R.id.rl_store_item_0).performClick();
		Activity exchange = openStartedScreen(app());
		assertTrue(text(exchange).contains("[商品：Card\n类型：虚拟物品\n消耗金币：60][Card!]"));
		// the order's URL is hidden: the request fails, and retrying fails again
		exchange.findViewById(R.id.btn_ok).performClick();
		// The first failed submission shows the failure dialog. Its retry button must produce a
		// second, different failure dialog.
		assertTrue(waitFor(() -> text(ShadowDialog.getLatestDialog()).contains("[提交失败]")));
		Dialog failed = ShadowDialog.getLatestDialog();
		click(failed, "重试");
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != failed
				&& text(ShadowDialog.getLatestDialog()).contains("[提交失败]")));

		// the answers an order would get, handed to the screen's result handler
		Activity done = answer(exchange, "ExchangeResultHandler", "{code:'0',type:'1'}");
		// A type "1" answer shows a dialog whose first button finishes the screen. Each answer is
		// given to a fresh screen, so one screen finishing does not affect the next.
		press(ShadowDialog.getLatestDialog(), 0);
		assertTrue(done.isFinishing());
		// A type "2" answer shows the portal's message.
		Activity message = answer(exchange, "ExchangeResultHandler", "{code:'0',type:'2',message:'已发放'}");
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("[已发放]"));
		press(ShadowDialog.getLatestDialog(), 0);
		assertTrue(message.isFinishing());
		// A type "3" answer shows the card number, the password and the notice link. Closing the
		// dialog finishes the screen.
		Activity card = answer(exchange, "ExchangeResultHandler",
				"{code:'0',type:'3',cardNo:'C123',cardPassword:'P456',notice:'http://card.example/use'}");
		Dialog cardDialog = ShadowDialog.getLatestDialog();
		assertTrue(text(cardDialog).contains("[卡号：][C123][密码：][P456][http://card.example/use]"));
		cardDialog.findViewById(R.id.iv_close).performClick();
		assertTrue(waitFor(card::isFinishing));
		// A non-zero code shows the portal's message. Without a message, a default failure text is
		// shown instead.
		Activity refused = answer(exchange, "ExchangeResultHandler", "{code:'5',message:'商品已兑完'}");
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("[商品已兑完]"));
		press(ShadowDialog.getLatestDialog(), 0);
		assertTrue(refused.isFinishing());
		answer(exchange, "ExchangeResultHandler", "{code:'5'}");
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("[兑换失败，请稍后再试]"));
	}

	@Test
	public void realExchangeTakesTheReceiverAndKeepsItForTheNextOrder() throws Exception {
		Activity store = openStore(true);
		row(store, 1).findViewById(R.id.rl_store_item_1).performClick();
		Activity form = openStartedScreen(app());
		assertTrue(waitFor(() -> text(form).contains("[我的金币：][50][商品：Cup\n类型：实物\n消耗金币：10]")
				&& text(form).contains("[你有50金币，可以兑换]")));
		// The phone field is checked as its text changes; "123" brings up the wrong-number toast.
		setText(form, R.id.et_receiver_phone, "123");
		assertTrue(waitFor(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast())));
		// Submitting with fields left empty shows the incomplete-details dialog. Phone and address
		// alone are still not enough; the receiver's name is needed too.
		form.findViewById(R.id.btn_ok).performClick();
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("[资料未完善]"));
		setText(form, R.id.et_receiver_phone, "13900000000");
		setText(form, R.id.et_address, "Street 1");
		form.findViewById(R.id.btn_ok).performClick();
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("[资料未完善]"));
		setText(form, R.id.et_receiver_name, "Bob");
		// A complete form finishes itself and opens a confirm screen that shows the receiver, the
		// phone and the address.
		form.findViewById(R.id.btn_ok).performClick();
		assertTrue(form.isFinishing());
		Activity confirm = openStartedScreen(app());
		assertTrue(text(confirm).contains("[Bob][13900000000][Street 1]"));

		// the order's URL is hidden: the request fails; retry sends it again, the other button leaves
		confirm.findViewById(R.id.btn_ok).performClick();
		// A failed order shows the retry dialog. Its first button sends the order again, which
		// fails again, and the second button of the new dialog finishes the screen.
		assertTrue(waitFor(() -> text(ShadowDialog.getLatestDialog()).contains("[重新试一下咯]")));
		Dialog failed = ShadowDialog.getLatestDialog();
		press(failed, 0);
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != failed));
		press(ShadowDialog.getLatestDialog(), 1);
		assertTrue(confirm.isFinishing());

		// the answers an order would get, handed to the screen's result handler
		Activity refused = answer(confirm, "ExchangeResultListener", "{code:'1',message:'库存不足'}");
		// Code "1" shows the portal's message, and "确定" finishes the screen.
		click(ShadowDialog.getLatestDialog(), "确定");
		assertTrue(refused.isFinishing());
		// Code "0" shows the waiting-for-review dialog.
		Activity ordered = answer(confirm, "ExchangeResultListener", "{code:'0',name:'Cup'}");
		assertTrue(text(ShadowDialog.getLatestDialog()).contains("[请耐心等待审核！]"));
		press(ShadowDialog.getLatestDialog(), 0);
		assertTrue(ordered.isFinishing());
		// A new order for the same product fills the form with the receiver saved from the earlier
		// one.
		row(store, 1).findViewById(R.id.rl_store_item_1).performClick();
		Activity next = openStartedScreen(app());
		assertTrue(text(next).contains("[Bob][13900000000][Street 1]"));
	}

	// ---- the host's and the user's steps ----

	void product(String id, String name, String type, String status, String price, String flag) {
		// The price is used as both the shown price and the coin cost. The description is the name
		// plus "!", which is why "[Card!]" appears on the virtual screen.
		portal.addProduct("demo", "id", id, "productId", id, "name", name, "type", type, "status", status,
				"price", price, "priceUnit", "金币", "coinCost", price, "flag", flag, "description", name + "!");
	}

	/** Opens the store through Dispatcher and the container; with a saved account it logs in on resume. */
	Activity openStore(boolean savedAccount) throws Exception {
		if (savedAccount) {
			// The account is saved in encrypted form, so the store logs in with it when it
			// resumes.
			new LoginUtil().saveLogin(ProxyApi.getContext(), "alice", Encryptor.encrypt("pw1"));
		}
		invoke(dispatcher, app(), 13, new Bundle(), new Results(false));
		Activity store = openStartedScreen(app());
		assertTrue(store instanceof ZhwMainActivity);
		// Products must appear before the test goes on; with a saved account, the test also waits
		// until the log-in has filled in the pending amount.
		assertTrue(waitFor(() -> storeCount(store) > 1));
		if (savedAccount) {
			assertTrue(waitFor(() -> text(store).contains("待领取：20")));
		}
		return store;
	}

	static int storeCount(Activity store) {
		ListView list = (ListView) store.findViewById(R.id.pinned_section_listview);
		// The in-list tab row is counted, so "1 + 5" means the tab row plus five product rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/** The store adapter's row at this position (0 = the in-list tab bar), as the list builds it. */
	static View row(Activity store, int position) {
		ListView list = (ListView) store.findViewById(R.id.pinned_section_listview);
		// A null convertView makes the adapter build a fresh row. Position 0 is the tab bar, and
		// product rows start at 1.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	/** The tab bar at the top of the list (the list starts at its top here). */
	static View inListTabs(Activity store) {
		ListView list = (ListView) store.findViewById(R.id.pinned_section_listview);
		// getChildAt counts from the first visible child, so this finds the tab bar only while the
		// list is scrolled to its top.
		return list.getChildAt(list.getHeaderViewsCount());
	}

	static int selectedTab(View bar) {
		int i = 0;
		// The selected tab is the first child whose text color is 0xFFFF9C00. One child must have
		// that color, because the loop has no other stop.
		while (((TextView) ((ViewGroup) bar).getChildAt(i)).getCurrentTextColor() != 0xFFFF9C00) {
			i++;
		}
		return i;
	}

	boolean loginDialogShown() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The newest dialog must still be showing and contain exactly one LoginView.
		return d.isShowing() && views(d.getWindow().getDecorView(), LoginView.class).size() == 1;
	}

	static String text(Activity activity) {
		return text(activity.getWindow().getDecorView());
	}

	static String text(Dialog dialog) {
		return text(dialog.getWindow().getDecorView());
	}

	/** The texts of the views under this one, each in brackets, in layout order. */
	static String text(View v) {
		// Only a TextView that is itself VISIBLE adds its text, and a hidden parent is not
		// checked. Children are visited depth first, so for example a name view followed by a
		// price view gives "[Card][60金币]". Buttons are TextViews, so their labels appear too.
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			sb.append('[').append(((TextView) v).getText()).append(']');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(text(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	/**
	 * Opens a new instance of the exchange screen with the same product and hands the answer to its
	 * result handler, as ExchangeManager does with the portal's answer.
	 */
	static Activity answer(Activity screen, String handler, String json) throws Exception {
		// A new instance is built from the same Intent, so it shows the same product while the
		// original screen stays as it is.
		Activity fresh = Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().get();
		// The handler is looked up by simple name in ZhwMainActivity's package, through a
		// constructor that takes the screen's class. That constructor is made accessible, and the
		// new screen is passed to it.
		Constructor<?> c = Class.forName(ZhwMainActivity.class.getPackage().getName() + "." + handler)
				.getDeclaredConstructor(screen.getClass());
		c.setAccessible(true);
		((ExchangeListener) c.newInstance(fresh)).onSuccess(new ExchangeReturnedData(new JSONObject(json)));
		return fresh;
	}

	/** Presses the dialog's button at this index (some labels are hidden strings). */
	static void press(Dialog dialog, int index) {
		// Buttons are counted in layout order, including those whose labels cannot be matched as
		// plain text.
		views(dialog.getWindow().getDecorView(), Button.class).get(index).performClick();
	}

	static void setText(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	static void setText(View root, String hint, String value) {
		// The first TextView whose hint equals the given text is set. If no hint matches, nothing
		// happens.
		for (TextView v : views(root, TextView.class)) {
			if (hint.equals(String.valueOf(v.getHint()))) {
				v.setText(value);
				return;
			}
		}
	}

	static void click(Dialog dialog, String label) {
		click(dialog.getWindow().getDecorView(), label);
	}

	static void click(View root, String label) {
		// The first TextView whose text equals the label exactly is clicked. If none matches, an
		// AssertionError names the missing label.
		for (TextView v : views(root, TextView.class)) {
			if (label.equals(v.getText().toString())) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no " + label);
	}

	/** The views of this type under the root, in layout order. */
	static <T> List<T> views(View v, Class<T> type) {
		// The root itself is included if it matches. The search then visits children depth first,
		// in child order.
		List<T> found = new ArrayList<>();
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			found.addAll(views(((ViewGroup) v).getChildAt(i), type));
		}
		return found;
	}
}
