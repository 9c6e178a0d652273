/*
 * Robolectric tests of the dispatcher's first calls, each against a portal started before the test
 * and stopped after it. A call before initialisation comes back as type 3, code 1, with a text
 * naming function 1. An add-on initialised without an app id answers function 8706 with 4354 when
 * the manifest meta-data carries one. After initialisation, function 8709 answers 0x1104 and 20481
 * reports LOGIN_CHECK false.
 */
package net.qualeren.jointops.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import net.qualeren.jointops.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's first steps: a call before initialisation, then initialisation and the log-in state. */
@RunWith(RobolectricTestRunner.class)
public class AddonStartTest extends PortalTestSupport {

	PortalServer portal;

	@Before
	public void setUp() throws Exception {
		portal = startPortal();
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	@Test
	public void callBeforeInitialisationIsRefused() {
		Results results = new Results(false);
		invoke(new Dispatcher(), app(), 4, new Bundle(), results);
		Bundle answer = results.bundles.get(0);
		assertEquals(3, answer.getInt("result_type"));
		assertEquals(1, answer.getInt("result_code"));
		assertEquals("no initialize 1", answer.getString("result_data"));
	}

	@Test
	public void appIdFromTheManifestIsEnough() {
		Bundle metaData = new Bundle();
		metaData.putString("app_id", "demo");
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
				.applicationInfo.metaData = metaData;
		Results results = new Results(false);
		// initAddon gets no app id here, so the expected code rests on the meta-data set just
		// above.
		invoke(initAddon(null), app(), 8706, new Bundle(), results);
		assertEquals(4354, results.bundles.get(0).getInt("result_code"));
	}

	@Test
	public void initialisedAddonReportsLoggedOut() {
		Dispatcher dispatcher = initAddon("demo");
		Results results = new Results(false);
		invoke(dispatcher, app(), 8709, new Bundle(), results);
		invoke(dispatcher, app(), 20481, new Bundle(), results);
		assertEquals(0x1104, results.bundles.get(0).getInt("result_code"));
		// A default of true makes the assertion fail when the key is missing, not only when it
		// holds true.
		assertFalse(results.bundles.get(1).getBoolean("LOGIN_CHECK", true));
	}
}
