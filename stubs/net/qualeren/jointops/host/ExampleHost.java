package net.qualeren.jointops.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import net.qualeren.jointops.addon.Dispatcher;
import net.qualeren.jointops.portal.PortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in of a host game (another program, not part of this project), run under Robolectric:
 * mvn -B -q test -Dtest=ExampleHost -Dsurefire.failIfNoSpecifiedTests=false -Dfunctions=13
 *
 * It starts the portal stand-in with a demo app, user, products and missions, starts its game activity
 * (GameActivity) and, as the activity is created, initialises the add-on over it through Dispatcher; it
 * invokes each function code of -Dfunctions (comma separated) with that activity, with the extras of
 * -Dextras=KEY=VALUE,... (a whole number is put as int; "s:" before a value keeps it a String).
 * It prints each Bundle the add-on sends back and, after each step, its latest tip; it writes a PNG of
 * each add-on screen and of each dialog the add-on shows over the game to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExampleHost {

	static final String APP_ID = "1001";
	PortalServer portal = new PortalServer();
	int screens, dialogs, tips;

	@Test
	public void run() throws Exception {
		portal.start();
		try {
			demoData(portal);
			HostSupport.pointAt(portal.port());
			Application app = RuntimeEnvironment.getApplication();
			HostSupport.Results results = new HostSupport.Results(true);
			// as a game does, it initialises the add-on over its activity as the activity is created
			ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create();
			Dispatcher dispatcher = HostSupport.initAddon(controller.get(), APP_ID);
			GameActivity game = controller.start().postCreate(null).resume().visible().get();
			showScreens(app);
			for (String code : System.getProperty("functions", "13").split(",")) {
				System.out.println("[host] function " + code.trim());
				HostSupport.invoke(dispatcher, game, Integer.parseInt(code.trim()), extras(), results);
				showScreens(app);
			}
		} finally {
			portal.stop();
		}
	}

	static void demoData(PortalServer portal) {
		PortalServer.User user = portal.addUser("demo", "demo123", "20001", "Demo player", "13800138000");
		user.coins = 1200;
		portal.addMessage(user, "Welcome to the game centre", "system");
		portal.setRule("Finish missions to earn coins, then exchange them in the store.");
		portal.addMission(APP_ID, "1", "Sign up", "2", "0", "100", "Create an account", "coins");
		portal.addMission(APP_ID, "2", "Reach level 10", "3", "10", "200", "Reach level 10", "coins");
		portal.addMission(APP_ID, "3", "Collect 5000 gold", "4", "5000", "300", "Collect 5000 gold", "coins");
		String[][] goods = { { "Phone card 10", "1000", "1" }, { "Game gift pack", "500", "1" }, { "Headphones", "8000", "2" } };
		for (int i = 0; i < goods.length; i++) {
			portal.addProduct(APP_ID, "id", "" + (i + 1), "productId", "" + (i + 1), "itemId", "" + (i + 1),
					"name", goods[i][0], "price", goods[i][1], "priceUnit", "coins", "coinCost", goods[i][1],
					"type", goods[i][2], "description", goods[i][0], "status", "1", "flag", "1", "imageUrl", "");
		}
	}

	static Bundle extras() {
		Bundle extras = new Bundle();
		String given = System.getProperty("extras", "");
		for (String pair : given.isEmpty() ? new String[0] : given.split(",")) {
			String[] kv = pair.split("=", 2);
			if (kv[1].matches("-?\\d+")) {
				extras.putInt(kv[0], Integer.parseInt(kv[1]));
			} else {
				extras.putString(kv[0], kv[1].startsWith("s:") ? kv[1].substring(2) : kv[1]);
			}
		}
		return extras;
	}

	/**
	 * Follows each screen the add-on opened and saves a picture of it once its requests are answered; then
	 * saves a picture of each dialog the add-on showed since, named by its view, and prints the latest tip.
	 */
	void showScreens(Application app) throws Exception {
		settle();
		for (Activity screen; (screen = HostSupport.openStartedScreen(app)) != null; ) {
			settle();
			System.out.println("[host] screen " + screen.getClass().getName());
			save(screen.getWindow(), new File("target", "screen-" + (++screens) + "-" + screen.getClass().getSimpleName() + ".png"));
		}
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (; dialogs < shown.size(); dialogs++) {
			Dialog dialog = shown.get(dialogs);
			View view = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
			String name = (view.getClass().getName().startsWith("android.") ? dialog : view).getClass().getSimpleName();
			System.out.println("[host] dialog " + name);
			save(dialog.getWindow(), new File("target", "dialog-" + (dialogs + 1) + "-" + name + ".png"));
		}
		if (tips < ShadowToast.shownToastCount()) {
			tips = ShadowToast.shownToastCount();
			System.out.println("[host] tip " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Lets the add-on run until the portal has had no new request for 1.5 s (at most about 9 s). */
	void settle() throws InterruptedException {
		for (int i = 0, seen = -1; i < 6 && seen != portal.requests(); i++) {
			seen = portal.requests();
			HostSupport.settle(1500);
		}
	}

	/** Draws the window at its own size, or the screen's (720 x 1280) where it fills or fits in it. */
	static void save(Window window, File file) throws Exception {
		View view = window.getDecorView();
		view.measure(spec(window.getAttributes().width, 720), spec(window.getAttributes().height, 1280));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[host] wrote " + file);
	}

	static int spec(int size, int screen) {
		return size > 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(screen, size == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
	}
}
