/*
 * Drives the add-on's log-in functions through the dispatcher the way a host would, against a
 * portal holding user alice, and checks the dialogs shown, the bundles the host receives and the
 * saved preferences. setUp runs before each test, so every test starts with alice known to the
 * portal and no account saved unless the test saves one. Answers pile up in host.bundles in
 * arrival order, which is why tests read them by index 0, 1, 2 as each call answers. Answers that
 * arrive later are awaited with waitFor before they are read.
 */
package net.qualeren.jointops.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import net.qualeren.jointops.addon.common.AppConfig;
import net.qualeren.jointops.addon.view.LoginView;
import net.qualeren.jointops.addon.view.QuickRegView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qualeren.jointops.addon.data.Encryptor;
import qualeren.jointops.addon.login.LoginDialogManager;
import qualeren.jointops.addon.pay.ProxyApi;

/** Log-in functions as the host calls them, through the log-in and quick-log-in dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends DialogTestSupport {

	@Before
	public void setUp() throws Exception {
		portal = startPortal();
		// The third argument is the uid that comes back to the host as {"uid":"20001"} once alice
		// logs in.
		portal.addUser("alice", "secret1", "20001", "Alice", null);
		startGame();
	}

	@Test
	public void logInThroughTheDialog() throws Exception {
		// call returns the dialog that function 2 opens; type fills the field whose hint text
		// matches.
		Dialog login = call(2);
		type(login, "手机号/邮箱/爱拍号", "alice");
		type(login, "请输入密码", "secret1");
		click(login, "登录");
		// On success the log-in dialog gives way to the quick-log-in view, which first shows the
		// account name and later the success text once the host has its answer.
		assertTrue(waitFor(() -> quickLogIn() != null));
		QuickRegView quick = quickLogIn();
		assertTrue(shown(quick).startsWith("alice"));
		assertTrue(waitFor(() -> !host.bundles.isEmpty()));
		assertEquals("登录成功", shown(quick));
		Bundle answer = host.bundles.get(0);
		assertEquals(0, answer.getInt("result_code"));
		assertEquals(1, answer.getInt("result_type"));
		// Log-in answers carry result_command 17, where a payment in PayTest carries 16.
		assertEquals(17, answer.getInt("result_command"));
		assertEquals("{\"uid\":\"20001\"}", answer.getString("result_data"));
		SharedPreferences prefs = prefs(game);
		assertEquals("alice", prefs.getString("login_account", null));
		// The password is saved in Encryptor.encrypt form, the same form saveAccount writes for
		// the tests that start from a saved account.
		assertEquals(Encryptor.encrypt("secret1"), prefs.getString("login_password", null));
		assertTrue(prefs.getBoolean("is_logined_last_time", false));
		assertTrue(AppConfig.isLoggedIn());

		// Once logged in, function 8709 answers 0x1103 and 20481 answers LOGIN_CHECK true; they
		// are bundles 1 and 2 because the log-in answer is bundle 0.
		invoke(dispatcher, game, 8709, new Bundle(), host);
		invoke(dispatcher, game, 20481, new Bundle(), host);
		assertEquals(0x1103, host.bundles.get(1).getInt("result_code"));
		assertTrue(host.bundles.get(2).getBoolean("LOGIN_CHECK"));
	}

	@Test
	public void wrongPasswordOrEmptyFieldKeepsTheLogInDialog() throws Exception {
		Dialog login = call(3);
		type(login, "手机号/邮箱/爱拍号", "alice");
		// With only the account typed, the click shows the empty-field toast and the same dialog
		// stays the latest one, so no quick-log-in view opened.
		clickShows(login, "登录", "账号或密码为空");
		assertSame(login, ShadowDialog.getLatestDialog());

		type(login, "请输入密码", "wrong");
		click(login, "登录");
		// The portal's refusal arrives later as a toast, so it is awaited; afterwards the dialog
		// is still up, the host has no answer and the logged-in flag stays false.
		assertTrue(waitFor(() -> ShadowToast.showedToast("用户名或密码不正确")));
		assertTrue(login.isShowing());
		assertTrue(host.bundles.isEmpty());
		assertFalse(AppConfig.isLoggedIn());
	}

	@Test
	public void savedAccountLogsInWithoutTyping() throws Exception {
		// Bob's account is his phone number; the e-mail is set on the user object addUser returns,
		// so the portal also knows him by it.
		portal.addUser("13800000001", "secret2", "20002", "Bob", "13800000001").email = "bob+1@mail.example";
		saveAccount(game, "13800000001", "secret2");
		// With an account saved, function 1 skips the log-in dialog and goes straight to the
		// quick-log-in view.
		invoke(dispatcher, game, 1, new Bundle(), host);
		assertTrue(shown(quickLogIn()).startsWith("13800000001"));
		assertTrue(waitFor(() -> host.bundles.size() == 1));
		assertEquals("{\"uid\":\"20002\"}", host.bundles.get(0).getString("result_data"));

		// an e-mail or other id: its binding is asked first, behind the loading view
		saveAccount(game, "bob+1@mail.example", "secret2");
		loginBehindLoading(8707);
		assertEquals("{\"uid\":\"20002\"}", host.bundles.get(1).getString("result_data"));
		saveAccount(game, "alice", "secret1");
		loginBehindLoading(8708);
		assertEquals("{\"uid\":\"20001\"}", host.bundles.get(2).getString("result_data"));

		// Without a saved account, function 1 opens the full LoginView instead.
		prefs(game).edit().remove("login_account").commit();
		assertNotNull(find(call(1).getWindow().getDecorView(), LoginView.class));

		// where binding counts (version 100), the e-mail found bound offers no binding
		set(ProxyApi.class, "configVersion", 100);
		saveAccount(game, "bob+1@mail.example", "secret2");
		call(8707);
		assertTrue(waitFor(() -> quickLogIn() != null));
		// The test expects the bind button hidden for an account the portal already reports bound.
		assertEquals(View.GONE, quickLogIn().getBindBtn().getVisibility());
	}

	/**
	 * Calls a function that first shows a loading dialog with a ProgressBar, waits until the
	 * quick-log-in view replaces it, then waits for exactly one more host answer; before records
	 * the count, so the check holds however many answers came earlier in the test.
	 */
	void loginBehindLoading(int function) throws Exception {
		int before = host.bundles.size();
		Dialog loading = call(function);
		assertNotNull(find(loading.getWindow().getDecorView(), ProgressBar.class));
		assertTrue(waitFor(() -> quickLogIn() != null));
		assertFalse(loading.isShowing());
		assertTrue(waitFor(() -> host.bundles.size() == before + 1));
	}

	@Test
	public void quickLogInShownAgainStaysOpen() throws Exception {
		// The manager is used directly rather than through the dispatcher, so two showings can be
		// compared on one instance.
		LoginDialogManager manager = new LoginDialogManager();
		manager.showQuickLoginDialog(new LoginCallback(host), "alice", "secret1", false, false);
		Dialog first = ShadowDialog.getLatestDialog();
		// The first quick-log-in dialog answers the host and then closes itself.
		assertTrue(waitFor(() -> host.bundles.size() == 1 && !first.isShowing()));
		manager.showQuickLoginDialog(new LoginCallback(host), "alice", "secret1", false, false);
		settle(1000);
		// After a second's worth of settling, the second dialog for the same account must still be
		// showing, unlike the first.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void autoLogInFromTheSavedAccount() throws Exception {
		// With no saved account, function 8706 answers 4354; once one is saved it answers 4353
		// together with the account as userName.
		invoke(dispatcher, game, 8706, new Bundle(), host);
		assertEquals(4354, host.bundles.get(0).getInt("result_code"));

		saveAccount(game, "alice", "secret1");
		invoke(dispatcher, game, 8706, new Bundle(), host);
		assertEquals(4353, host.bundles.get(1).getInt("result_code"));
		assertEquals("alice", host.bundles.get(1).getString("userName"));

		// Function 8705 logs in with the saved account and answers later, hence the wait; success
		// carries code 0 and data containing alice's uid.
		invoke(dispatcher, game, 8705, new Bundle(), host);
		assertTrue(waitFor(() -> host.bundles.size() == 3));
		assertEquals(0, host.bundles.get(2).getInt("result_code"));
		assertTrue(host.bundles.get(2).getString("result_data").contains("20001"));

		// The portal user is changed in place, so the saved password no longer matches and the
		// same call answers code 1 with the failure text.
		portal.user("alice").password = "changed";
		invoke(dispatcher, game, 8705, new Bundle(), host);
		assertTrue(waitFor(() -> host.bundles.size() == 4));
		assertEquals(1, host.bundles.get(3).getInt("result_code"));
		assertEquals("登录失败", host.bundles.get(3).getString("result_data"));
	}
}
