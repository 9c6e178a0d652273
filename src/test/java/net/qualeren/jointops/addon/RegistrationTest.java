/*
 * Robolectric tests of registration and phone binding, driven by filling and clicking the log-in
 * dialogs that the host opens. Each test starts a portal that holds one registration mission and
 * then calls startGame from the shared dialog support. Quick registration is checked against the
 * portal's new user, the saved preferences, the result bundle sent to the host and the stored
 * mission's completed flag. The phone tests cover the SMS code button and its countdown, the order
 * of field checks and their toasts, and binding a phone to a logged-in account with the codes
 * reported to its callback. The last test checks which recovery page each dialog's
 * forgotten-password link opens.
 */
package net.qualeren.jointops.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import net.qualeren.jointops.addon.view.EnterView;
import net.qualeren.jointops.addon.view.PhoneRegView;
import net.qualeren.jointops.addon.view.PhoneVerifyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qualeren.jointops.addon.cache.MissionStateStore;
import qualeren.jointops.addon.lifecycle.ResultCallback;
import qualeren.jointops.addon.login.LoginDialogManager;

/** Registration and phone binding from the log-in dialogs, as a person fills and clicks them. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends DialogTestSupport {

	@Before
	public void setUp() throws Exception {
		portal = startPortal();
		// This mission is the one that missions() looks for: it is stored as not completed ("0")
		// before the first log-in and as completed ("1") afterwards.
		portal.addMission("demo", "r1", "注册送金币", "2", "0", "10", "注册奖励", "金币");
		startGame();
	}

	@Test
	public void quickRegistrationShowsTheAccountAndLogsIn() throws Exception {
		// The test waits until the mission is stored before it registers, so the later switch to
		// completed is a real change.
		assertTrue(waitFor(() -> missions("0").size() == 1));
		click(call(2), "一键注册");
		// The success dialog is recognised by its enter button, because earlier dialogs from the
		// same flow are also in ShadowDialog's list.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_sy_reg_success_enter) != null));
		Dialog success = ShadowDialog.getLatestDialog();
		String bid = ((EditText) success.findViewById(R.id.et_sy_username)).getText().toString();
		String password = ((EditText) success.findViewById(R.id.et_sy_password)).getText().toString();
		// The generated password shown in the dialog must match the portal's new user. It must
		// also be saved under TEM_ACCOUNT_P, with quick_reg set to true.
		assertEquals(password, portal.user(bid).password);
		assertEquals(password, prefs(game).getString("TEM_ACCOUNT_P", null));
		assertTrue(prefs(game).getBoolean("quick_reg", false));

		success.findViewById(R.id.btn_sy_reg_success_enter).performClick();
		assertNotNull(quickLogIn());
		assertTrue(waitFor(() -> !host.bundles.isEmpty()));
		// The host's first result bundle carries result_code 0 and a JSON result_data whose uid is
		// the username shown in the dialog.
		assertEquals(0, host.bundles.get(0).getInt("result_code"));
		assertEquals("{\"uid\":\"" + bid + "\"}", host.bundles.get(0).getString("result_data"));
		// Logging in with the new account marks the registration mission as completed.
		assertTrue(waitFor(() -> missions("1").size() == 1));
	}

	@Test
	public void phoneRegistrationSendsACodeAndLogsIn() throws Exception {
		Dialog form = phoneRegistration();
		assertNotNull(find(form.getWindow().getDecorView(), PhoneVerifyView.class));
		type(form, "请输入手机号码", "13900000002");
		click(form, "验证码");
		assertTrue(waitFor(() -> ShadowToast.showedToast("验证码发送成功")));
		Button send = (Button) find(form.getWindow().getDecorView(), PhoneVerifyView.class).getVerifyBtn();
		// While the countdown runs, the code button is disabled and shows the seconds left,
		// starting at "60".
		assertFalse(send.isEnabled());
		assertEquals("60", send.getText().toString());

		// The code entered is the one the portal recorded for this number, so the registration
		// goes through.
		type(form, "请输入验证码", portal.smsCode("13900000002"));
		click(form, "注册");
		assertTrue(waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EnterView.class) != null));
		Dialog enter = ShadowDialog.getLatestDialog();
		// A three-character password is refused with the length toast, and the enter dialog stays
		// open.
		type(enter, "请输入6~32位密码", "abc");
		clickShows(enter, "完成注册", "密码格式有误，必须为6~32位！");
		assertTrue(enter.isShowing());
		type(enter, "请输入6~32位密码", "phone123");
		click(enter, "完成注册");
		assertTrue(waitFor(() -> ShadowToast.showedToast("注册成功")));
		assertTrue(waitFor(() -> !host.bundles.isEmpty()));
		assertEquals(0, host.bundles.get(0).getInt("result_code"));
		// Here uid comes from the portal's user stored under the phone number, not from a value
		// shown on screen.
		assertEquals("{\"uid\":\"" + portal.user("13900000002").uid + "\"}", host.bundles.get(0).getString("result_data"));
	}

	@Test
	public void phoneRegistrationChecksItsFields() throws Exception {
		// This number is already registered, so asking for a code for it must fail with the
		// already-registered toast.
		portal.addUser("13900000003", "taken1", null, "Carol", "13900000003");
		Dialog form = phoneRegistration();
		// The checks run in a fixed order. An empty number is reported first, then a number that
		// is too short. Register with no code reports that a field is empty. Once a code is filled
		// in, the short number is reported again.
		clickShows(form, "验证码", "手机号码不能为空");
		type(form, "请输入手机号码", "1390000");
		clickShows(form, "验证码", "请输入正确的手机号码");
		clickShows(form, "注册", "手机号或验证码为空");
		type(form, "请输入验证码", "123456");
		clickShows(form, "注册", "请输入正确的手机号码");
		// None of these checks opens a new dialog.
		assertSame(form, ShadowDialog.getLatestDialog());

		type(form, "请输入手机号码", "13900000003");
		click(form, "验证码");
		assertTrue(waitFor(() -> ShadowToast.showedToast("手机号已经注册，请登录")));
		// No code was recorded for the taken number, so the portal never sent one.
		assertNull(portal.smsCode("13900000003"));
	}

	@Test
	public void phoneBindingChecksTheCodeAndReports() throws Exception {
		portal.addUser("alice", "secret1", "20001", "Alice", null);
		saveAccount(game, "alice", "secret1");
		// With the saved account, function 8705 is invoked. The test waits for its first result
		// before it opens the binding dialog.
		invoke(dispatcher, game, 8705, new Bundle(), host);
		assertTrue(waitFor(() -> !host.bundles.isEmpty()));
		List<Integer> codes = new ArrayList<>();
		// Every code that the binding dialog reports is added to codes, in order.
		ResultCallback waiting = (code, message) -> codes.add(code);
		new LoginDialogManager().showPhoneRegisterDialog(null, waiting, false);
		Dialog form = ShadowDialog.getLatestDialog();

		clickShows(form, "验证码", "手机号码不能为空");
		clickShows(form, "确定绑定", "手机号码或验证码为空");
		type(form, "请输入手机号码", "13900000005");
		click(form, "验证码");
		// the code is asked through a request whose URL the first commit leaves empty: its error path
		assertTrue(waitFor(() -> ShadowToast.showedToast("")));
		// After the failed request the code button is enabled again, so the user can retry.
		assertTrue(find(form.getWindow().getDecorView(), PhoneRegView.class).getCodeBtn().isEnabled());
		// The portal issues a code for this number directly, standing in for the request the
		// dialog could not make.
		String code = portal.sendSmsCode("13900000005");
		// This picks a code that is certainly wrong. If the issued code is "111111", "222222" is
		// typed; otherwise "111111" is.
		type(form, "请输入验证码", code.equals("111111") ? "222222" : "111111");
		click(form, "确定绑定");
		assertTrue(waitFor(() -> ShadowToast.showedToast("验证码不正确")));

		type(form, "请输入验证码", code);
		click(form, "确定绑定");
		assertTrue(waitFor(() -> ShadowToast.showedToast("绑定成功")));
		assertFalse(form.isShowing());
		// A successful binding saves the phone as the login_account preference and sets it on the
		// portal's user. The callback gets exactly one code, 0.
		assertEquals("13900000005", prefs(game).getString("login_account", null));
		assertEquals("13900000005", portal.user("alice").phone);
		assertEquals(List.of(0), codes);

		new LoginDialogManager().showPhoneRegisterDialog(null, waiting, false);
		click(ShadowDialog.getLatestDialog(), "关闭");
		// Closing an unfinished binding dialog reports -234 to the same callback.
		assertEquals(List.of(0, -234), codes);
	}

	@Test
	public void forgotPasswordOpensTheRecoveryPage() throws Exception {
		click(call(2), "忘记密码？");
		Intent page = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The log-in dialog's link opens the accounts recovery page as an ACTION_VIEW intent.
		assertEquals("http://m.accounts.example/mobile/password.php?action=phone", page.getDataString());

		new LoginDialogManager().showPhoneRegisterDialog(null, null, false);
		click(ShadowDialog.getLatestDialog(), "忘记密码？");
		page = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The binding dialog's link opens a different recovery page, on the passport host.
		assertEquals("http://m.passport.example/mobile/password.php?action=phone", page.getDataString());
	}

	/** The phone registration form, opened from the log-in dialog. */
	private Dialog phoneRegistration() {
		click(call(2), "手机注册");
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * The stored mission maps of type "2" whose completed field equals the argument, "0" or "1".
	 */
	static List<?> missions(String completed) {
		return MissionStateStore.getInstance(app()).queryMapsByTypeAndCompleted("2", completed);
	}
}
