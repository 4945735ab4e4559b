/*
 * Checks how the Android activity answers the game's messages and its own lifecycle: score
 * submission and sign-in prompts, the choice of ad, the store page, leaderboards, push
 * registration and the HTTP post helper. Messages go in through MessageDispatcher.enqueue and are
 * acted on in the frames that follow, so send() always runs 100 frames after enqueuing. Results
 * are read from static fields on InterstitialAd, StartAppAd, Games, GCMRegistrar and AdLifecycle,
 * from shadow dialogs, toasts and started intents, and from the requests a LocalServer records.
 */
package com.melbetix.aircraft.fighter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import app.game.MessageDispatcher;
import app.game.LocalServer;
import app.game.Play;
import app.screen.achievement.MainMenuScreen;

import com.analytics.agent.AdLifecycle;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.startapp.android.publish.StartAppAd;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidSideTest {

	/**
	 * With a null key the message carries no table at all, not an empty one.
	 */
	private static void send(int code, String key, int value) {
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		if (key != null) {
			params.put(key, value);
		}
		MessageDispatcher.enqueue(code, key == null ? null : params);
		Play.frames(100);
	}

	/** Starts the program and waits for the menu, so the loading screen's ad is behind. */
	private static void menu() {
		Play.start();
		Play.until(MainMenuScreen.class, 8);
	}

	private static String string(int id) {
		return Play.activity.getString(id);
	}

	@Test
	public void runOverSubmitsTheScoreWhenSignedInElseOffersSignInThriceThenToasts() {
		menu();
		// While signed out, each of the first three scores shows a sign-in dialog. The fourth
		// shows no new dialog, only a toast. Every score still shows an interstitial, 4 in all.
		int ads = InterstitialAd.shown;
		for (int n = 1; n <= 3; n++) {
			send(MessageDispatcher.MSG_CODE_0, "score", 3);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().dismiss();
		}
		Dialog third = ShadowDialog.getLatestDialog();
		send(MessageDispatcher.MSG_CODE_0, "score", 3);
		assertTrue(ShadowDialog.getLatestDialog() == third);
		assertEquals("Please Login Google", ShadowToast.getTextOfLatestToast());
		assertEquals(ads + 4, InterstitialAd.shown);

		// button1 of the dialog signs in. After that, a score of 3 goes to leaderboard_level1 and
		// unlocks achievement_4, and level 6 unlocks achievement_1.
		third.findViewById(R.id.button1).performClick();
		Play.frames(100);
		assertTrue(MessageDispatcher.signedIn);
		send(MessageDispatcher.MSG_CODE_0, "score", 3);
		assertEquals(3L, (long) Games.scores.get(string(R.string.leaderboard_level1)));
		assertTrue(Games.unlocked.contains(string(R.string.achievement_4)));
		send(MessageDispatcher.MSG_CODE_8, "level", 6);
		assertTrue(Games.unlocked.contains(string(R.string.achievement_1)));
	}

	@Test
	public void adsFollowTheirMessages() {
		menu();
		int startApp = StartAppAd.shown, admob = InterstitialAd.shown;
		// At adProbability 10 the ad message shows StartAppAd; at 0 it shows the interstitial.
		RaidenAndroid.adProbability = 10;
		send(MessageDispatcher.MSG_CODE_1, null, 0);
		assertEquals(startApp + 1, StartAppAd.shown);
		RaidenAndroid.adProbability = 0;
		send(MessageDispatcher.MSG_CODE_1, null, 0);
		assertEquals(admob + 1, InterstitialAd.shown);
		// Here MSG_CODE_5 shows an interstitial only on its second call, not on its first.
		send(MessageDispatcher.MSG_CODE_5, null, 0);
		assertEquals(admob + 1, InterstitialAd.shown);
		send(MessageDispatcher.MSG_CODE_5, null, 0);
		assertEquals(admob + 2, InterstitialAd.shown);
	}

	@Test
	public void theStorePageOpensOnceAndTheLeaderboardsNeedSignIn() {
		menu();
		shadowOf(Play.activity).clearNextStartedActivities();
		// With activity checks on, Robolectric fails a start that no activity resolves, so the
		// store page is not opened and rated stays false.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		send(MessageDispatcher.MSG_CODE_3, null, 0);
		assertFalse(GameMessageHandler.preferences.getBoolean("rated", false));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		// With checks off the store page opens once; a further request opens nothing.
		send(MessageDispatcher.MSG_CODE_3, null, 0);
		Intent store = shadowOf(Play.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.melbetix.aircraft.fighter", store.getData().toString());
		send(MessageDispatcher.MSG_CODE_3, null, 0);
		assertNull(shadowOf(Play.activity).getNextStartedActivity());

		// The first leaderboard request only signs in; the second starts the leaderboard for a
		// result with request code 7.
		send(MessageDispatcher.MSG_CODE_4, null, 0);
		assertTrue(MessageDispatcher.signedIn);
		assertNull(shadowOf(Play.activity).getNextStartedActivity());
		send(MessageDispatcher.MSG_CODE_4, null, 0);
		assertEquals(7, shadowOf(Play.activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void launchShowsAnAdSignsOutAndPassesTheLifecycleOn() {
		int ads = InterstitialAd.shown;
		Play.start();
		// A start shows one interstitial and leaves the player signed out; without the services
		// framework installed, no push sender is requested.
		assertEquals(ads + 1, InterstitialAd.shown);
		assertSame(Play.activity, Play.field(Play.field(Play.activity, "startAppAd"), "context"));
		assertFalse(MessageDispatcher.signedIn);
		assertNull(GCMRegistrar.requestedSender);
		// A successful RC_RESOLVE result signs in.
		Play.activity.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_OK, null);
		assertTrue(MessageDispatcher.signedIn);
		int pauses = AdLifecycle.pauses, resumes = AdLifecycle.resumes;
		// Pause and resume are each passed to AdLifecycle once.
		Play.controller.pause().resume();
		assertEquals(pauses + 1, AdLifecycle.pauses);
		assertEquals(resumes + 1, AdLifecycle.resumes);
	}

	private static void installServicesFramework() {
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gsf);
	}

	/**
	 * Saves a registration id where GCMRegistrar keeps it, as if one had been made before.
	 */
	private static void registered(String id) {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gcm", 0).edit().putString("regId", id).commit();
	}

	@Test
	public void pushRegistrationIsMadeOrVerifiedAndDroppedWhenTheServerDoesNotAnswer() throws Exception {
		installServicesFramework();
		Play.start();
		// With no saved id, a start requests a new registration for the expected sender id.
		assertEquals("YOUR_GCM_SENDER_ID", GCMRegistrar.requestedSender);

		try (LocalServer server = new LocalServer().answer("/register", 200, "ok")) {
			AccountChecker.serverUrl = server.url("/register");
			registered("id-1");
			Play.start();
			// Polls up to 50 times until the verification task has finished and been cleared.
			for (int n = 0; n < 50 && Play.activity.registrationTask != null; n++) {
				Play.frames(100);
			}
			// A saved id is checked with a POST carrying regId in the query and body a=a. A good
			// answer keeps the id; no answer clears it to an empty string.
			assertEquals("POST /register?regId=id-1 a=a", server.requests.get(0));
			assertEquals("id-1", GCMRegistrar.getRegistrationId(Play.activity));
			server.close();
			Play.start();
			for (int n = 0; n < 50 && Play.activity.registrationTask != null; n++) {
				Play.frames(100);
			}
			assertEquals("", GCMRegistrar.getRegistrationId(Play.activity));
		}
	}

	@Test
	public void destroyCancelsARunningVerification() throws Exception {
		installServicesFramework();
		registered("id-2");
		// The answer waits 10 s, so the task is still running when the activity is destroyed.
		try (LocalServer server = new LocalServer().answer("/register", 200, "ok".getBytes(), 10000)) {
			AccountChecker.serverUrl = server.url("/register");
			Play.start();
			// Waiting for the request ensures the task has started before destroy.
			while (server.requests.isEmpty()) {
				Thread.sleep(20);
			}
			android.os.AsyncTask<Void, Void, Void> task = Play.activity.registrationTask;
			Play.controller.pause().stop().destroy();
			assertTrue(task.isCancelled());
		}
	}

	@Test
	public void httpPostClientPostsAndTellsAnswersFromFailures() throws Exception {
		try (LocalServer server = new LocalServer().answer("/ok", 200, "body").answer("/missing", 404, "no")) {
			// post sends a=a and gives the body on 200, an empty string on 404 and null once the
			// server is closed.
			assertEquals("body", new HttpPostClient(server.url("/ok")).post());
			assertEquals("POST /ok a=a", server.requests.get(0));
			assertEquals("", new HttpPostClient(server.url("/missing")).post());
			server.close();
			assertNull(new HttpPostClient(server.url("/ok")).post());
		}
	}
}
