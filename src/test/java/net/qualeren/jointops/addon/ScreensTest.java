/*
 * Robolectric tests of the rule page, the web page and the loading screen, each opened through
 * ProxyApi.startContainerActivity and taken with openStartedScreen. setUp starts a portal and
 * dismisses any loading dialog. init() initialises the add-on and drops the loading screen that
 * initialisation starts. The one test that examines that screen calls initAddon directly instead.
 * Checks look views up by resource name in the current screen and use LoadingDialog.isShowing() to
 * see whether a load is in progress.
 */
package net.qualeren.jointops.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import net.qualeren.jointops.addon.activity.LoadingDialogActivity;
import net.qualeren.jointops.addon.activity.RuleActivity;
import net.qualeren.jointops.addon.activity.WebViewActivity;
import net.qualeren.jointops.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import qualeren.jointops.addon.login.LoadingDialog;
import qualeren.jointops.addon.pay.ProxyApi;
import qualeren.jointops.addon.session.LoginManager;

/** The rules page, the web page and the loading screen, each opened through the container as the add-on does. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends PortalTestSupport {

	PortalServer portal;
	/**
	 * Set by open() or by openStartedScreen, and read by view(); it must be set before any lookup.
	 */
	Activity screen;

	@Before
	public void setUp() throws Exception {
		portal = startPortal();
		LoadingDialog.dismissLoading();
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	/** Initialises the add-on as the host does (which opens the loading screen) and drops that screen. */
	void init() {
		// The loading screen is dropped so the next open() takes the screen the test asked for.
		initAddon("demo");
		shadowOf(app()).clearNextStartedActivities();
	}

	void open(Class<?> type, Intent intent) throws Exception {
		ProxyApi.startContainerActivity(type.getName(), intent);
		screen = openStartedScreen(app());
	}

	View view(String name) {
		// The id is resolved by name in the screen's own package, so only layout id names are
		// needed.
		return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
	}

	boolean shown(String name) {
		return view(name).getVisibility() == View.VISIBLE;
	}

	@Test
	public void rulePageShowsTheRuleHalfWidth() throws Exception {
		// The rule contains full-width punctuation, digits, letters and an ideographic space.
		portal.setRule("兑换规则：每天最多３次，ＶＩＰ　加倍");
		init();
		open(RuleActivity.class, new Intent());
		assertTrue(waitFor(() -> shown("sv_rule") && !LoadingDialog.isShowing()));
		// Each full-width character becomes its half-width form: "：" gives ":", "３" gives "3", "，"
		// gives ",", "ＶＩＰ" gives "VIP", and the ideographic space gives " ".
		assertEquals("兑换规则:每天最多3次,VIP 加倍", ((TextView) view("tv_rule")).getText().toString());
		assertEquals("规则", ((TextView) view("tv_title_middle")).getText().toString());
		// back on the loaded page, nothing is loading
		new Instrumentation().callActivityOnPause(screen);
		// After a pause and resume on a page that has already loaded, no loading dialog is shown
		// again.
		new Instrumentation().callActivityOnResume(screen);
		assertFalse(LoadingDialog.isShowing());
	}

	@Test
	public void ruleErrorViewsReloadUntilTheRuleComes() throws Exception {
		init();
		// a server that answers something other than JSON
		HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Port 0 let the system choose a free port. The declared length, 4, is the byte count of
		// "busy".
		busy.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 4);
			ex.getResponseBody().write("busy".getBytes());
			ex.close();
		});
		busy.start();
		// The add-on's client now sends its requests to this server, whose answer cannot be parsed
		// as the expected JSON.
		pointAt(busy.getAddress().getPort());
		open(RuleActivity.class, new Intent());
		assertTrue(waitFor(() -> shown("loading_error")));
		assertFalse(shown("sv_rule"));
		// stop(0) closes the server at once, so the next request has to go to the portal.
		busy.stop(0);

		pointAt(portal.port()); // the portal has no rule yet: code -1
		view("btn_data_reload").performClick();
		// The reload hides the error view at once, before its request has returned.
		assertFalse(shown("loading_error"));
		// The error view comes back because the portal still has no rule.
		assertTrue(waitFor(() -> shown("loading_error")));

		portal.setRule("规则");
		view("btn_data_reload").performClick();
		// With a rule set, the same reload button shows the rule and hides the error view.
		assertTrue(waitFor(() -> shown("sv_rule")));
		assertFalse(shown("loading_error"));
		assertEquals("规则", ((TextView) view("tv_rule")).getText().toString());
	}

	@Test
	public void webPageLoadsTheUrlAndRoutesLinks() throws Exception {
		init();
		Intent intent = new Intent();
		intent.putExtra("title", "论坛");
		// The title and URL are read from these extras; the page is loaded and the title is shown
		// in the title bar.
		intent.putExtra("url", "http://bbs.portal.example/forum.php?mod=forumdisplay");
		open(WebViewActivity.class, intent);
		WebView web = (WebView) view("webview_activity_login");
		assertEquals("http://bbs.portal.example/forum.php?mod=forumdisplay", shadowOf(web).getLastLoadedUrl());
		assertEquals("论坛", ((TextView) view("tv_title_middle")).getText().toString());
		// A loading dialog is shown until the client reports that the page has finished.
		assertTrue(LoadingDialog.isShowing());

		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertFalse(LoadingDialog.isShowing());

		// A link on the portal's mobile host is handled by the screen itself and loaded with
		// from=android added: with "?" when the URL has no query, and with "&" after an existing
		// one.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://m.portal.example/a.html"));
		assertEquals("http://m.portal.example/a.html?from=android", shadowOf(web).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(web, "http://m.portal.example/a.html?id=1");
		assertEquals("http://m.portal.example/a.html?id=1&from=android", shadowOf(web).getLastLoadedUrl());
		// A URL that already has a from parameter is loaded unchanged.
		client.shouldOverrideUrlLoading(web, "http://m.portal.example/a.html?from=ios");
		assertEquals("http://m.portal.example/a.html?from=ios", shadowOf(web).getLastLoadedUrl());
		// A URL on another host is loaded as it is.
		client.shouldOverrideUrlLoading(web, "http://other.example/b.html");
		assertEquals("http://other.example/b.html", shadowOf(web).getLastLoadedUrl());

		// Starting a page shows the loading dialog again, and a load error dismisses it.
		client.onPageStarted(web, "http://other.example/b.html", null);
		assertTrue(LoadingDialog.isShowing());
		client.onReceivedError(web, -2, "offline", "http://other.example/b.html");
		assertFalse(LoadingDialog.isShowing());
	}

	@Test
	public void webPageWithoutUrlCloses() throws Exception {
		init();
		// An Intent with no "url" extra makes the screen show a toast and finish.
		open(WebViewActivity.class, new Intent());
		assertEquals("无法显示页面", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void loadingScreenOpenedByInitialisationClosesItself() throws Exception {
		// initAddon is called directly, not through init(), so the loading screen that
		// initialisation starts is the screen examined here.
		initAddon("demo");
		screen = openStartedScreen(app());
		assertTrue(screen instanceof LoadingDialogActivity);
		assertEquals("请稍后...", ((TextView) view("textview")).getText().toString());
		// The image has an animation set while the screen shows.
		assertNotNull(((ImageView) view("imageView")).getAnimation());
		assertTrue(waitFor(screen::isFinishing));
	}

	@Test
	public void loadingScreenSendsItsDataToTheWaitingCallback() throws Exception {
		init();
		// Results collects the bundles that the waiting callback receives.
		Results results = new Results(false);
		Intent intent = new Intent();
		// With dialog_handle_return set, the screen sends its data back to the callback when it
		// closes. The shown text and the display time come from the other extras.
		intent.putExtra("dialog_handle_return", true);
		intent.putExtra("dialog_show_text", "正在兑换...");
		intent.putExtra("dialog_show_time", 3000L); // opening a screen here moves the clock about 1 s
		intent.putExtra("result_code", 0);
		LoginManager.sendWithCallback(new LoginCallback(results), intent, LoadingDialogActivity.class.getName());
		screen = openStartedScreen(app());
		assertEquals("正在兑换...", ((TextView) view("textview")).getText().toString());
		// Right after opening, nothing has been delivered and the screen is still open.
		assertTrue(results.bundles.isEmpty() && !screen.isFinishing());
		// When the display time has passed, the screen finishes and hands its extras to the
		// callback. The result code and the shown text come back unchanged.
		assertTrue(waitFor(screen::isFinishing));
		Bundle answer = results.bundles.get(0);
		assertEquals(0, answer.getInt("result_code"));
		assertEquals("正在兑换...", answer.getString("dialog_show_text"));
	}
}
