/*
 * Tests function 4, pay. The host's call logs in with the saved account, may show a phone-binding
 * dialog, and then opens PayActivity through the container, whose WebView loads a pay URL built
 * from the order. The tests act as the page by calling its JavaScript interface reflectively, and
 * answer the leave question by building PayExitActivity from the intent the pay screen started.
 * Each test starts with a portal holding user payer, an add-on initialised on a built Activity for
 * channel demo, and a Results that collects host answers in order.
 */
package net.qualeren.jointops.addon;

import static net.qualeren.jointops.addon.DialogTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

import net.qualeren.jointops.addon.activity.PayActivity;
import net.qualeren.jointops.addon.activity.PayExitActivity;
import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.common.LoginUtil;
import net.qualeren.jointops.addon.view.FlagEditText;
import net.qualeren.jointops.addon.view.PhoneRegView;
import net.qualeren.jointops.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qualeren.jointops.addon.data.Encryptor;
import qualeren.jointops.addon.pay.ProxyApi;

/**
 * Pay (function 4): log-in check, phone-binding rule, the pay page and its answer to the host. The page does
 * not run under Robolectric; the tests call the page's JavaScript interface ("Android") as the page does.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends PortalTestSupport {

	PortalServer portal;
	Dispatcher dispatcher;
	Activity game;
	/**
	 * Shared by every call in a test, so answer() can check that exactly one answer arrived since
	 * the last one was taken.
	 */
	Results results = new Results(false);

	@Before
	public void setUp() throws Exception {
		portal = startPortal();
		portal.addUser("payer", "secret", "20001", "Payer", null);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		dispatcher = initAddon(game, "demo");
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	/** The account the add-on saved at the user's last log-in; payWithLoginCheck logs in with it. */
	void saveAccount(String account, String password) {
		// The password is stored in Encryptor.encrypt form, as a real log-in would save it.
		new LoginUtil().saveLogin(ProxyApi.getContext(), account, Encryptor.encrypt(password));
	}

	boolean firstPaySuccess() {
		// The flag lives in the preferences named after the package and reads false until a
		// payment succeeds.
		return app().getSharedPreferences(app().getPackageName(), 0).getBoolean("FIRST_PAY_SUCCESS", false);
	}

	static Bundle order(String orderId, String sign) {
		Bundle order = new Bundle();
		// Every value is a string; a null sign is put as null, which
		// orderWithoutSignIsAParameterError relies on.
		String[] kv = { "thirdOrderId", orderId, "sign", sign, "time", "1700000000", "user", "role 7",
				"product", "gem60", "productName", "60 钻石", "product_description", "60 gems", "price", "600",
				"num", "1", "final_price", "600", "server", "s1", "serverName", "一区", "ext", "x=1" };
		for (int i = 0; i < kv.length; i += 2) {
			order.putString(kv[i], kv[i + 1]);
		}
		return order;
	}

	/** The host calls pay; once logged in the add-on opens the pay screen through the container. */
	PayActivity pay(Bundle order) throws Exception {
		invoke(dispatcher, game, 4, order, results);
		// The log-in with the saved account finishes later, so the helper waits for the started
		// screen before building it.
		assertTrue(waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null));
		return (PayActivity) openStartedScreen(app());
	}

	static WebView webView(PayActivity pay) {
		return (WebView) pay.findViewById(R.id.webView);
	}

	/** What the page does: calls a method of the JavaScript interface it was given as "Android". */
	static void page(PayActivity pay, String name, String... args) throws Exception {
		Object android = shadowOf(webView(pay)).getJavascriptInterface("Android");
		// Every interface method takes only strings, so the number of arguments alone selects the
		// method signature.
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		Method method = android.getClass().getMethod(name, types);
		method.setAccessible(true);
		method.invoke(android, (Object[]) args);
	}

	/** Opens the leave-the-page question the pay screen started, clicks one of its buttons, returns its answer. */
	static void leave(PayActivity pay, int button) {
		// Takes the started exit screen's intent, builds that screen, clicks the button, and hands
		// its result code and intent back to the pay screen as its activity result.
		IntentForResult asked = shadowOf(pay).getNextStartedActivityForResult();
		PayExitActivity exit = Robolectric.buildActivity(PayExitActivity.class, asked.intent).setup().get();
		exit.findViewById(button).performClick();
		assertTrue(exit.isFinishing());
		shadowOf(pay).receiveResult(asked.intent, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
	}

	Bundle answer() {
		assertEquals(1, results.bundles.size());
		// Removing the answer leaves the list empty, so the next answer() again expects exactly
		// one.
		return results.bundles.remove(0);
	}

	@Test
	public void payJobLoadsThePayPageAndAnswersThePayment() throws Exception {
		saveAccount("payer", "secret");
		PayActivity pay = pay(order("T1", "s1gn"));
		String url = shadowOf(webView(pay)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://m.gamecenter.example/mobile/apps/pay.php?"));
		// Values are form-encoded: the space in the product name becomes + with its other
		// characters as UTF-8 percent escapes, and the = in ext becomes %3D.
		for (String param : new String[] { "thirdOrderId=T1", "sign=s1gn", "uid=20001", "appId=demo", "action=pay",
				"productName=60+%E9%92%BB%E7%9F%B3", "final_price=600", "server=s1", "ext=x%3D1", "deviceId=" }) {
			assertTrue(param + " in " + url, url.contains(param));
		}
		// While the page is open the host has had no answer.
		assertTrue(results.bundles.isEmpty());

		// paySuccess records the page's JSON; backToGame then answers code 0 with command 16 and
		// that JSON, sets FIRST_PAY_SUCCESS and finishes the screen.
		page(pay, "paySuccess", "{\"payType\":\"alipay\",\"order\":\"T1\"}");
		page(pay, "backToGame");
		Bundle answer = answer();
		assertEquals(0, answer.getInt("result_code"));
		assertEquals(16, answer.getInt("result_command"));
		assertEquals("{\"payType\":\"alipay\",\"order\":\"T1\"}", answer.getString("result_data"));
		assertTrue(firstPaySuccess());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void payWithoutAGoodSavedAccountAsksToLogIn() throws Exception {
		// The first call has no saved account and the second has a wrong password; both answer
		// result_type 3, code 1 and the log-in prompt, and no pay screen starts.
		invoke(dispatcher, game, 4, order("T1", "s1gn"), results);
		saveAccount("payer", "wrong");
		invoke(dispatcher, game, 4, order("T1", "s1gn"), results);
		assertTrue(waitFor(() -> results.bundles.size() == 2));
		for (Bundle answer : results.bundles) {
			assertEquals(3, answer.getInt("result_type"));
			assertEquals(1, answer.getInt("result_code"));
			assertEquals("请先登录", answer.getString("result_data"));
		}
		assertNull(shadowOf(app()).peekNextStartedActivity());
	}

	@Test
	public void versionHundredAsksToBindAPhoneAfterAFirstPayment() throws Exception {
		set(ProxyApi.class, "configVersion", 100);
		app().getSharedPreferences(app().getPackageName(), 0).edit().putBoolean("FIRST_PAY_SUCCESS", true).commit();
		saveAccount("payer", "secret");
		invoke(dispatcher, game, 4, order("T2", "s1gn"), results);
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
		assertEquals("为确保安全，请绑定手机才能支付", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).peekNextStartedActivity());

		// the user types the phone (row 1) and the code the SMS brought (row 2; the add-on asks for it at a
		// hidden path, so the portal sends it here), then confirms
		PhoneRegView binding = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PhoneRegView.class);
		((FlagEditText) binding.getChildAt(1)).setText("13800000001");
		((FlagEditText) binding.getChildAt(2)).setText(portal.sendSmsCode("13800000001"));
		// Confirming binds the phone on the portal and then opens the pay screen for the waiting
		// order T2.
		binding.getConfirmBtn().performClick();
		assertTrue(waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null));
		assertTrue(portal.user("payer").phoneBound);
		PayActivity pay = (PayActivity) openStartedScreen(app());
		// The pay screen receives a positive callback_id, which links it back to the host's
		// pending call.
		assertTrue(pay.getIntent().getLongExtra("callback_id", 0) > 0);
		assertTrue(shadowOf(webView(pay)).getLastLoadedUrl().contains("thirdOrderId=T2"));
		// the phone now counts as bound: the next payment goes straight to the pay page
		assertTrue(shadowOf(webView(pay(order("T8", "s1gn")))).getLastLoadedUrl().contains("thirdOrderId=T8"));
	}

	@Test
	public void orderWithoutSignIsAParameterError() throws Exception {
		saveAccount("payer", "secret");
		// A missing sign answers code 1 with the parameter-error text and finishes the screen
		// straight away.
		PayActivity pay = pay(order("T3", null));
		Bundle answer = answer();
		assertEquals(1, answer.getInt("result_code"));
		assertEquals("参数错误", answer.getString("result_data"));
		assertTrue(pay.isFinishing());

		// opened once no one is logged in any more, it closes at once too
		AppConfig.userInfo = null;
		ProxyApi.startContainerActivity(PayActivity.class.getName(), new Intent().putExtras(order("T9", "s1gn")));
		assertTrue(openStartedScreen(app()).isFinishing());
	}

	@Test
	public void backToGameWithoutPaymentFails() throws Exception {
		saveAccount("payer", "secret");
		PayActivity pay = pay(order("T4", "s1gn"));
		// backToGame with no paySuccess before it answers code 1 without result_command and leaves
		// FIRST_PAY_SUCCESS false.
		page(pay, "backToGame");
		Bundle answer = answer();
		assertEquals(1, answer.getInt("result_code"));
		assertFalse(answer.containsKey("result_command"));
		assertFalse(firstPaySuccess());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void leavingThePageCancelsThePaymentOrEndsAPaidOne() throws Exception {
		saveAccount("payer", "secret");
		PayActivity pay = pay(order("T5", "s1gn"));
		// The title's left button and the back key both ask before leaving; the no and close
		// buttons keep the page open and send no answer.
		pay.findViewById(R.id.iv_title_left).performClick();
		leave(pay, R.id.no);
		pay.onBackPressed();
		leave(pay, R.id.close);
		assertTrue(results.bundles.isEmpty());
		assertFalse(pay.isFinishing());
		pay.findViewById(R.id.iv_title_left).performClick();
		// Answering yes before any payment cancels: code 2 with the cancel text, and the screen
		// finishes.
		leave(pay, R.id.yes);
		Bundle answer = answer();
		assertEquals(2, answer.getInt("result_code"));
		assertEquals("支付取消", answer.getString("result_data"));
		assertTrue(pay.isFinishing());

		pay = pay(order("T6", "s1gn"));
		// After paySuccess, leaving with yes answers code 0 with the payment's JSON instead of
		// cancelling.
		page(pay, "paySuccess", "{\"order\":\"T6\"}");
		pay.onBackPressed();
		leave(pay, R.id.yes);
		answer = answer();
		assertEquals(0, answer.getInt("result_code"));
		assertEquals("{\"order\":\"T6\"}", answer.getString("result_data"));
	}

	@Test
	public void menuReloadsThePreviousOrTheOrderPage() throws Exception {
		saveAccount("payer", "secret");
		PayActivity pay = pay(order("T7", "s1gn"));
		// The page gives three URLs: a fallback, the previous page and the order page; the menu
		// items reload the second and third.
		page(pay, "webViewInit", "http://m.gamecenter.example/fallback", "http://m.gamecenter.example/previous",
				"http://m.gamecenter.example/order");
		String[] expected = { "http://m.gamecenter.example/previous", "http://m.gamecenter.example/order" };
		int[] icons = { R.drawable.trade_record, R.drawable.customer_service };
		for (int item = 0; item < 2; item++) {
			// The menu is opened again for each item, and item 0 (trade record icon) loads the
			// previous page while item 1 (customer service icon) loads the order page.
			pay.findViewById(R.id.iv_title_right).performClick();
			ListView menu = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.listView);
			assertEquals(icons[item], ((Map<?, ?>) menu.getAdapter().getItem(item)).get("image"));
			menu.performItemClick(null, item, item);
			assertEquals(expected[item], shadowOf(webView(pay)).getLastLoadedUrl());
		}
	}
}
