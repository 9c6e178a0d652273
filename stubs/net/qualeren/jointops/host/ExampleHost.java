package net.qualeren.jointops.host;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import net.qualeren.jointops.addon.Dispatcher;
import net.qualeren.jointops.portal.PortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Stand-in of a host game (another program, not part of this project), run under Robolectric:
 * mvn -B -q test -Dtest=ExampleHost -Dsurefire.failIfNoSpecifiedTests=false -Dfunctions=13
 *
 * It starts the portal stand-in with a demo app, user, products and missions, initialises the add-on
 * through Dispatcher and invokes each function code of -Dfunctions (comma separated), with the extras
 * of -Dextras=KEY=VALUE,... (a whole number is put as int; "s:" before a value keeps it a String).
 * It prints each Bundle the add-on sends back, and writes a PNG of each add-on screen to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExampleHost {

	static final String APP_ID = "1001";
	PortalServer portal = new PortalServer();
	int screens;

	@Test
	public void run() throws Exception {
		portal.start();
		try {
			demoData(portal);
			HostSupport.pointAt(portal.port());
			Application app = RuntimeEnvironment.getApplication();
			HostSupport.Results results = new HostSupport.Results(true);
			Dispatcher dispatcher = HostSupport.initAddon(app, APP_ID);
			showScreens(app);
			for (String code : System.getProperty("functions", "13").split(",")) {
				System.out.println("[host] function " + code.trim());
				HostSupport.invoke(dispatcher, app, Integer.parseInt(code.trim()), extras(), results);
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

	/** Follows each screen the add-on opened and saves a picture of it once its requests are answered. */
	void showScreens(Application app) throws Exception {
		settle();
		for (Activity screen; (screen = HostSupport.openStartedScreen(app)) != null; ) {
			settle();
			System.out.println("[host] screen " + screen.getClass().getName());
			save(screen, new File("target", "screen-" + (++screens) + "-" + screen.getClass().getSimpleName() + ".png"));
		}
	}

	/** Lets the add-on run until the portal has had no new request for 1.5 s (at most about 9 s). */
	void settle() throws InterruptedException {
		for (int i = 0, seen = -1; i < 6 && seen != portal.requests(); i++) {
			seen = portal.requests();
			HostSupport.settle(1500);
		}
	}

	static void save(Activity screen, File file) throws Exception {
		View view = screen.getWindow().getDecorView();
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[host] wrote " + file);
	}
}
