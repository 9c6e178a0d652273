package net.qualeren.jointops.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.qualeren.jointops.addon.view.QuickRegView;
import net.qualeren.jointops.portal.PortalServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qualeren.jointops.addon.data.Encryptor;

/**
 * What the log-in dialog tests share: the portal, the game's Activity the add-on is initialised over,
 * the host's callback, and a person's steps on a dialog.
 */
public abstract class DialogTestSupport extends PortalTestSupport {

	PortalServer portal;
	Activity game;
	Dispatcher dispatcher;
	Results host = new Results(false);

	@After
	public void tearDown() {
		portal.stop();
	}

	/**
	 * Starts the game's Activity and initialises the add-on with it as the host's context, where dialogs
	 * are shown. What the portal holds at initialisation is put there before.
	 */
	void startGame() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		dispatcher = initAddon(game, "demo");
	}

	/** The host calls a log-in function; the dialog shown last. */
	Dialog call(int function) {
		invoke(dispatcher, game, function, new Bundle(), host);
		return ShadowDialog.getLatestDialog();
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

	/** Clicks the button and checks the toast it shows at once. */
	static void clickShows(Dialog dialog, String label, String toast) {
		click(dialog, label);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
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
