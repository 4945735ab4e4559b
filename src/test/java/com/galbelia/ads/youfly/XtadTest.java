/*
 * Checks the ad client end to end against a LocalServer that answers each path with a set status,
 * body and delay, and records each request as method, path and body. apps() builds the JSON app
 * lists the server returns, png() supplies real image bytes, and await() waits for background
 * downloads while the main looper runs their callbacks. The tests cover the start-up fetch in the
 * activity, the exit list and its image slots, the grid dialog, the dialog built from stored
 * lists, and the HTTP helper's results. XTAD's lists and uuid are static, so values set in one
 * step carry into the next.
 */
package com.galbelia.ads.youfly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.LocalServer;
import app.game.Play;

import com.galbelia.ads.youfly.util.DataStore;
import com.galbelia.ads.youfly.util.DisplayCache;
import com.melbetix.aircraft.fighter.RaidenAndroid;
import com.xt.ads.game.R;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class XtadTest {

	private static byte[] png() throws Exception {
		// Any real PNG serves; the tests compare downloaded files with these same bytes.
		return Files.readAllBytes(Paths.get("src/main/assets/data/map/tiles.png"));
	}

	/**
	 * Builds a JSON array with one app per name: image at the server's /name.png, type web when
	 * the name starts with web and market otherwise, package pkg.name, jifen 5 and desc "about
	 * name". A comma goes before every entry but the first, because the builder's length is 1 only
	 * right after the opening bracket; apps(s, "a", "b") gives two objects with one comma.
	 */
	private static String apps(LocalServer server, String... names) {
		StringBuilder json = new StringBuilder("[");
		for (String n : names) {
			json.append(json.length() > 1 ? "," : "").append("{\"name\":\"").append(n).append("\",\"img\":\"").append(server.url("/" + n + ".png"))
					.append("\",\"type\":\"").append(n.startsWith("web") ? "web" : "market").append("\",\"url\":\"market://details?id=pkg.")
					.append(n).append("\",\"jifen\":\"5\",\"desc\":\"about ").append(n).append("\"}");
		}
		return json.append("]").toString();
	}

	/**
	 * Registers the package with the shadow package manager so installed-app checks find it.
	 */
	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * Sets a declared field by reflection, private ones included, looking only on the owner's own
	 * class and not its superclasses.
	 */
	private static void set(Object owner, String name, Object value) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(owner, value);
	}

	/** Waits up to 10 s of real time, running the main looper, for background work. */
	private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int n = 0; n < 200 && !done.getAsBoolean(); n++) {
			Thread.sleep(50);
			// Idling the main looper runs the callbacks posted to it, so results handed back to
			// the main thread are delivered.
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition is still false after the last try.
		assertTrue(done.getAsBoolean());
	}

	private static XTAD xtad(LocalServer server) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The four addresses go in the order new list, all list, exit list, ads value.
		return new XTAD(activity, server.url("/new"), server.url("/all"), server.url("/exit"), server.url("/ads"));
	}

	@Test
	public void theProgramsStartFetchesFiltersStoresAndCachesTheListsThenShowsAnApp() throws Exception {
		try (LocalServer server = new LocalServer()) {
			server.answer("/new", 200, apps(server, "one", "kept")).answer("/all", 200, apps(server, "two"))
					.answer("/ads", 200, "4").answer("/exit", 200, "[]");
			for (String n : new String[] { "one", "kept", "two" }) {
				server.answer("/" + n + ".png", 200, png(), 0);
			}
			// pkg.one counts as installed, so "one" must be dropped from apps_new while the stored
			// JSON still holds it.
			install("pkg.one");
			ActivityController<RaidenAndroid> controller = Robolectric.buildActivity(RaidenAndroid.class);
			set(controller.get(), "firstAdUrl", server.url("/new"));
			set(controller.get(), "secondAdUrl", server.url("/all"));
			set(controller.get(), "thirdAdUrl", server.url("/exit"));
			set(controller.get(), "kvAdUrl", server.url("/ads"));
			// The activity's own fetch uses its URL fields, set to the server before start; it
			// must fill apps_all with "two" and set adProbability from the /ads body 4.
			Play.start(controller);
			await(() -> XTAD.apps_all.size() == 1 && RaidenAndroid.adProbability == 4);
			assertEquals(1, XTAD.apps_new.size());
			assertEquals("kept", XTAD.apps_new.get(0).getName());
			assertTrue(DataStore.getNewJsonString(Play.activity).contains("\"one\""));
			assertTrue(DataStore.getAllJsonString(Play.activity).contains("\"two\""));
			DisplayCache disk = new DisplayCache();
			// Only apps kept in the lists get their images cached on disk.
			await(() -> disk.checkFileExist(server.url("/kept.png")) && disk.checkFileExist(server.url("/two.png")));
			await(() -> shadowOf(Play.activity).peekNextStartedActivity() != null);
			Intent shown = shadowOf(Play.activity).getNextStartedActivity();
			assertEquals(Dialog_Enter.class.getName(), shown.getComponent().getClassName());
			// Then an app is shown by starting Dialog_Enter with no intent flags.
			assertEquals(0, shown.getFlags());
		}
	}

	@Test
	public void theExitListFillsTheSlotsAndTheAdsValueArrives() throws Exception {
		try (LocalServer server = new LocalServer()) {
			server.answer("/exit", 200, apps(server, "a", "b")).answer("/ads", 200, "7").answer("/a.png", 200, png(), 0).answer("/b.png", 200, png(), 0);
			XTAD xtad = xtad(server);
			final boolean[] ads = new boolean[1];
			// The callback marks that the ads value has been read.
			xtad.setResultForDownads(() -> ads[0] = true);
			Activity activity = (Activity) xtad.mContext;
			Uri[] images = new Uri[2];
			// Overriding setImageURI records the file each slot is given instead of loading it.
			ImageView first = new ImageView(activity) {
				@Override
				public void setImageURI(Uri uri) {
					images[0] = uri;
				}
			};
			ImageView second = new ImageView(activity) {
				@Override
				public void setImageURI(Uri uri) {
					images[1] = uri;
				}
			};
			// Only the first two views are given; the other six are null.
			xtad.showRootView(activity, first, second, null, null, null, null, null, null);
			xtad.addJFQ();
			await(() -> ads[0] && images[0] != null && images[1] != null);
			assertArrayEquals(png(), Files.readAllBytes(Paths.get(images[0].getPath())));
			// The ads value read is 7, and the exit list was fetched with a POST whose body is
			// a=a.
			assertEquals(7, xtad.getads());
			assertTrue(server.requests.contains("POST /exit a=a"));
			// Clicking the first slot opens pkg.b's store address, which showlasturl then returns.
			first.performClick();
			assertEquals("market://details?id=pkg.b", shadowOf(activity).getNextStartedActivity().getData().toString());
			assertEquals("market://details?id=pkg.b", xtad.showlasturl());
		}
	}

	@Test
	public void showMoreShowsTheGridAndItsButtonsAsTheFlagSaysWhileTheListIsFetchedAgain() throws Exception {
		try (LocalServer server = new LocalServer()) {
			// The exit list answers only after 1000 ms, so after the 300 ms sleep the second
			// addJFQ is still waiting while showMore runs.
			server.answer("/exit", 200, apps(server, "app", "webapp").getBytes(), 1000).answer("/ads", 200, "1").answer("/webapp.png", 200, png(), 0);
			XTAD xtad = xtad(server);
			Activity activity = (Activity) xtad.mContext;
			xtad.addJFQ();
			// The first fetch is done once the last address is webapp's.
			await(() -> xtad.showlasturl().endsWith("webapp"));
			xtad.addJFQ();
			Thread.sleep(300);
			// uuid is appended to the web app's address on click, as position 1 shows.
			XTAD.uuid = "&u=9";
			xtad.showMore(false);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			// showMore(false) hides rate_bg but still shows buttons 1, 3 and 4; showMore(true)
			// shows it.
			assertEquals(View.INVISIBLE, dialog.findViewById(R.id.rate_bg).getVisibility());
			for (int button : new int[] { R.id.button1, R.id.button3, R.id.button4 }) {
				assertTrue(dialog.findViewById(button).isShown());
			}
			GridView grid = (GridView) dialog.findViewById(R.id.gridview);
			assertEquals(2, grid.getAdapter().getCount());
			// webapp.png is not on disk yet, but the cell's image must still load.
			assertFalse(new DisplayCache().checkFileExist(server.url("/webapp.png")));
			View cell = grid.getAdapter().getView(1, null, grid);
			await(() -> ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.item_img)).getDrawable()).getBitmap() != null);
			assertEquals("webapp", ((TextView) cell.findViewById(R.id.item_name)).getText().toString());
			assertEquals("about webapp", ((TextView) cell.findViewById(R.id.item_desc)).getText().toString());
			assertEquals("5", ((TextView) cell.findViewById(R.id.item_jifen)).getText().toString());
			// Position 0 is the market app and opens the store app; position 1 is the web app and
			// opens its address with the uuid.
			grid.performItemClick(cell, 0, 0);
			assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
			grid.performItemClick(cell, 1, 1);
			assertEquals("market://details?id=pkg.webapp&u=9", shadowOf(activity).getNextStartedActivity().getData().toString());
			// button3 opens this app's own store page, and button4 starts a share chooser.
			dialog.findViewById(R.id.button3).performClick();
			assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getData().toString());
			xtad.showMore(true);
			ShadowDialog.getLatestDialog().findViewById(R.id.button4).performClick();
			assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
			assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.rate_bg).getVisibility());
		}
	}

	@Test
	public void showDialogUsesTheStoredListsAndShowsTheNextApp() throws Exception {
		try (LocalServer server = new LocalServer()) {
			XTAD xtad = xtad(server);
			Activity activity = (Activity) xtad.mContext;
			// Only the stored new list is used here; the server answers no path.
			DataStore.storeNewJsonString(activity, apps(server, "first", "second"));
			xtad.showDialog();
			// Two calls leave age saved as 1, and the intent read back shows the second app.
			xtad.showDialog();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(1, activity.getSharedPreferences("xtad_prefs", 0).getInt("age", -1));
			Activity shown = Robolectric.buildActivity(Dialog_Enter.class, intent).setup().get();
			assertEquals("second", ((TextView) shown.findViewById(R.id.enter_name)).getText().toString());
			// Install opens the shown app's store address.
			shown.findViewById(R.id.enter_install).performClick();
			assertEquals("market://details?id=pkg.second", shadowOf(shown).getNextStartedActivity().getData().toString());
		}
	}

	@Test
	public void myHttpTellsAnswersFromFailures() throws Exception {
		try (LocalServer server = new LocalServer()) {
			server.answer("/ok", 200, "body").answer("/missing", 404, "no");
			// httpGet gives the body bytes on 200 and null on 404. httpPost gives the body on 200,
			// an empty string on 404 while still sending its bytes, and null once the server is
			// closed.
			assertArrayEquals("body".getBytes(), new jifen_MyHttp(server.url("/ok")).httpGet());
			assertNull(new jifen_MyHttp(server.url("/missing")).httpGet());
			assertEquals("body", new jifen_MyHttp(server.url("/ok")).httpPost());
			assertEquals("", new jifen_MyHttp(server.url("/missing")).httpPost("x=1".getBytes()));
			assertTrue(server.requests.contains("POST /missing x=1"));
			server.close();
			assertNull(new jifen_MyHttp(server.url("/ok")).httpPost());
		}
	}
}
