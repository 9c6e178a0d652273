package net.qualeren.jointops.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.view.LoginView;
import net.qualeren.jointops.addon.view.QuickRegView;
import net.qualeren.jointops.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qualeren.jointops.addon.data.Encryptor;

/** Log-in functions as the host calls them, through the log-in and quick-log-in dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PortalTestSupport {

	PortalServer portal;
	Activity game;
	Dispatcher dispatcher;
	Results host = new Results(false);

	@Before
	public void setUp() throws Exception {
		portal = startPortal();
		portal.addUser("alice", "secret1", "20001", "Alice", null);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		dispatcher = initOver(game);
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	@Test
	public void logInThroughTheDialog() throws Exception {
		invoke(dispatcher, game, 2, new Bundle(), host);
		Dialog login = ShadowDialog.getLatestDialog();
		type(login, "手机号/邮箱/爱拍号", "alice");
		type(login, "请输入密码", "secret1");
		click(login, "登录");
		assertTrue(waitFor(() -> quickLogIn() != null));
		QuickRegView quick = quickLogIn();
		assertTrue(shown(quick).startsWith("alice"));
		assertTrue(waitFor(() -> !host.bundles.isEmpty()));
		assertEquals("登录成功", shown(quick));
		Bundle answer = host.bundles.get(0);
		assertEquals(0, answer.getInt("result_code"));
		assertEquals(1, answer.getInt("result_type"));
		assertEquals(17, answer.getInt("result_command"));
		assertEquals("{\"uid\":\"20001\"}", answer.getString("result_data"));
		SharedPreferences prefs = prefs(game);
		assertEquals("alice", prefs.getString("login_account", null));
		assertEquals(Encryptor.encrypt("secret1"), prefs.getString("login_password", null));
		assertTrue(prefs.getBoolean("is_logined_last_time", false));
		assertTrue(AppConfig.isLoggedIn());

		invoke(dispatcher, game, 8709, new Bundle(), host);
		invoke(dispatcher, game, 20481, new Bundle(), host);
		assertEquals(0x1103, host.bundles.get(1).getInt("result_code"));
		assertTrue(host.bundles.get(2).getBoolean("LOGIN_CHECK"));
	}

	@Test
	public void wrongPasswordOrEmptyFieldKeepsTheLogInDialog() throws Exception {
		invoke(dispatcher, game, 3, new Bundle(), host);
		Dialog login = ShadowDialog.getLatestDialog();
		type(login, "手机号/邮箱/爱拍号", "alice");
		click(login, "登录");
		assertEquals("账号或密码为空", ShadowToast.getTextOfLatestToast());
		assertSame(login, ShadowDialog.getLatestDialog());

		type(login, "请输入密码", "wrong");
		click(login, "登录");
		assertTrue(waitFor(() -> ShadowToast.showedToast("用户名或密码不正确")));
		assertTrue(login.isShowing());
		assertTrue(host.bundles.isEmpty());
		assertFalse(AppConfig.isLoggedIn());
	}

	@Test
	public void savedAccountLogsInWithoutTyping() throws Exception {
		portal.addUser("13800000001", "secret2", "20002", "Bob", "13800000001").email = "bob@mail.example";
		saveAccount(game, "13800000001", "secret2");
		invoke(dispatcher, game, 1, new Bundle(), host);
		assertTrue(shown(quickLogIn()).startsWith("13800000001"));
		assertTrue(waitFor(() -> host.bundles.size() == 1));
		assertEquals("{\"uid\":\"20002\"}", host.bundles.get(0).getString("result_data"));

		// an e-mail or other id: its binding is asked first, behind the loading view
		saveAccount(game, "bob@mail.example", "secret2");
		loginBehindLoading(8707);
		assertEquals("{\"uid\":\"20002\"}", host.bundles.get(1).getString("result_data"));
		saveAccount(game, "alice", "secret1");
		loginBehindLoading(8708);
		assertEquals("{\"uid\":\"20001\"}", host.bundles.get(2).getString("result_data"));

		prefs(game).edit().remove("login_account").commit();
		invoke(dispatcher, game, 1, new Bundle(), host);
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), LoginView.class));
	}

	void loginBehindLoading(int function) throws Exception {
		int before = host.bundles.size();
		invoke(dispatcher, game, function, new Bundle(), host);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertNotNull(find(loading.getWindow().getDecorView(), ProgressBar.class));
		assertTrue(waitFor(() -> quickLogIn() != null));
		assertFalse(loading.isShowing());
		assertTrue(waitFor(() -> host.bundles.size() == before + 1));
	}

	@Test
	public void autoLogInFromTheSavedAccount() throws Exception {
		invoke(dispatcher, game, 8706, new Bundle(), host);
		assertEquals(4354, host.bundles.get(0).getInt("result_code"));

		saveAccount(game, "alice", "secret1");
		invoke(dispatcher, game, 8706, new Bundle(), host);
		assertEquals(4353, host.bundles.get(1).getInt("result_code"));
		assertEquals("alice", host.bundles.get(1).getString("userName"));

		invoke(dispatcher, game, 8705, new Bundle(), host);
		assertTrue(waitFor(() -> host.bundles.size() == 3));
		assertEquals(0, host.bundles.get(2).getInt("result_code"));
		assertTrue(host.bundles.get(2).getString("result_data").contains("20001"));

		portal.user("alice").password = "changed";
		invoke(dispatcher, game, 8705, new Bundle(), host);
		assertTrue(waitFor(() -> host.bundles.size() == 4));
		assertEquals(1, host.bundles.get(3).getInt("result_code"));
		assertEquals("登录失败", host.bundles.get(3).getString("result_data"));
	}

	// ---- the host's set-up, and a person's steps on a dialog ----

	/** Initialises the add-on with the game's Activity as the host's context, where dialogs are shown. */
	static Dispatcher initOver(Activity game) {
		Dispatcher dispatcher = new Dispatcher();
		Bundle extras = new Bundle();
		extras.putString("appid", "demo");
		dispatcher.initialize(game, dispatcher.createPackageContext(app(), "net.qualeren.jointops.addon",
				app().getResources()), extras);
		return dispatcher;
	}

	static SharedPreferences prefs(Activity game) {
		return game.getSharedPreferences(game.getPackageName(), 0);
	}

	/** The account of an earlier log-in, as the add-on keeps it. */
	static void saveAccount(Activity game, String account, String password) {
		prefs(game).edit().putString("login_account", account).putString("login_password", Encryptor.encrypt(password))
				.putBoolean("is_logined_last_time", true).putLong("last_login_time", System.currentTimeMillis()).commit();
	}

	static void type(Dialog dialog, String hint, String text) {
		EditText field = find(dialog.getWindow().getDecorView(), EditText.class, hint);
		assertNotNull(hint, field);
		field.setText(text);
	}

	static void click(Dialog dialog, String label) {
		Button button = find(dialog.getWindow().getDecorView(), Button.class, label);
		assertNotNull(label, button);
		button.performClick();
	}

	static <T extends View> T find(View view, Class<T> type) {
		return find(view, type, null);
	}

	/** The view of that type whose text (or hint, for fields) is the given one (any, for null). */
	static <T extends View> T find(View view, Class<T> type, String text) {
		if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString())
				|| view instanceof EditText && text.equals(String.valueOf(((TextView) view).getHint())))) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The quick-log-in view, when it is the dialog shown last. */
	static QuickRegView quickLogIn() {
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), QuickRegView.class);
	}

	/** The visible line of the quick-log-in view. */
	static String shown(QuickRegView bar) {
		ViewGroup lines = (ViewGroup) bar.getChildAt(0);
		for (int i = 0; i < lines.getChildCount(); i++) {
			if (lines.getChildAt(i).getVisibility() == View.VISIBLE) {
				return ((TextView) lines.getChildAt(i)).getText().toString();
			}
		}
		return null;
	}
}
