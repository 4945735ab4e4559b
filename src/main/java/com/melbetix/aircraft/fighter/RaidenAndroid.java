/*
 * Hosts the libGDX game in an Android activity and wires platform services around it. onCreate
 * assigns the static activity, handles push registration when Google services are present,
 * prepares ads, configures and starts adManager, then links MessageDispatcher to a
 * GameMessageHandler through an EventSender before starting MainGame and the Play Games helper.
 * Most state is static so GameMessageHandler and the game can reach it. Sign-in callbacks set
 * MessageDispatcher.signedIn, which the message handler and showLeaderboards read.
 */
package com.melbetix.aircraft.fighter;

import app.game.MainGame;
import app.game.MessageDispatcher;

import com.analytics.agent.AdLifecycle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.GameHelper;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.galbelia.ads.youfly.XTAD;

import java.util.List;

public class RaidenAndroid extends AndroidApplication
		implements OnInvitationReceivedListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener, GameHelper.GameHelperListener {
	public static GameHelper gameHelper;
	public static GameMessageHandler messageHandler;
	public static Activity activity;
	public static XTAD adManager;
	@SuppressWarnings("deprecation")
	private static RelativeLayout overlayLayout;
	/**
	 * Shared with GameMessageHandler: the counter grows with each login dialog shown for a score,
	 * and this flag turns false once the counter passes 2.
	 */
	public static boolean canShowLoginDialog = true;
	public static int loginDialogCount = 0;
	/**
	 * Out of 10: GameMessageHandler shows the StartApp ad when its random 0 to 9 draw is below
	 * this value.
	 */
	public static int adProbability = 0;
	/**
	 * Created during class initialization, so it binds to the looper of the thread that first
	 * initializes this class; what 0 hides overlayLayout, 1 shows it, other values are ignored.
	 */
	protected static Handler visibilityHandler = new Handler() {

		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0 :
					overlayLayout.setVisibility(RelativeLayout.GONE);
					break;
				case 1 :
					overlayLayout.setVisibility(RelativeLayout.VISIBLE);
					break;
				default :
					// Do nothing
			}
		}
	};
	/**
	 * Holds the verification task only while it runs; onPostExecute clears it, so onDestroy
	 * cancels only an unfinished task.
	 */
	AsyncTask<Void, Void, Void> registrationTask;
	public ImageView adImageOne;
	public ImageView adImageTwo;
	public ImageView adImageThree;
	public ImageView adImageFour;
	// 广告网址
	String firstAdUrl = "http://jiaping.apaddown.com/api/a.php?cid=001002";
	String secondAdUrl = "http://jiaping.apaddown.com/api/a.php?cid=001001";
	String thirdAdUrl = "http://jiaping.apaddown.com/api/a.php?cid=001004";
	String kvAdUrl = "http://ad.apaddown.com/new/kv.php?type=jiaping&k=SuperRaidenStarForce";
	private InterstitialAd interstitialAd;
	private boolean loadFinished = false;
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and throws if the manifest lacks the GCM entries, stopping
		// the activity before anything else starts.
		GCMRegistrar.checkManifest(this);
		super.onCreate(savedInstanceState);
		// Assigned before the ad handlers are built, because GameMessageHandler's fields and
		// constructor read this static reference.
		activity = this;
		ServiceChecker checker = new ServiceChecker();
		// Push registration is attempted only when the Google services framework package is
		// present; otherwise the game starts without it.
		boolean installed = checker.isPackageInstalled("com.google.android.gsf", this);
		if (installed) {

			final String regId = GCMRegistrar.getRegistrationId(this);
			final Context game = this;
			// An empty id means no registration yet, so one is requested; a stored id is checked
			// in the background and dropped if AccountChecker rejects it.
			if (regId.equals("")) {
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			} else {
				registrationTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						boolean verified = AccountChecker.verifyRegistration(game, regId);
						if (!verified) {
							GCMRegistrar.unregister(game);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						registrationTask = null;
					}
				};
				registrationTask.execute(null, null, null);
			}
		}
		initInterstitialAd();
		StartAppSDK.init(activity, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
		// Every setter and callback is applied before adManager.start() at the end of this setup.
		adManager = new XTAD(this, firstAdUrl, secondAdUrl, thirdAdUrl, kvAdUrl);
		adManager.getRootView(this, adImageOne, adImageTwo, adImageThree, adImageFour, null, null, null, null);
		adManager.addJFQ();
		adManager.setCacheMemory(true);
		adManager.setDownAllAtStart(true);
		adManager.setResultForDown(new XTAD.resultForDown() {

			@Override
			public void loadFinsh() {
				Message msg = adHandler.obtainMessage();
				msg.what = 0;
				// loadFinished lets only the first completion post a message, so adHandler shows
				// the dialog once even if the callback repeats.
				if (!loadFinished) {
					msg.sendToTarget();
					loadFinished = true;
				}

			}

		});
		adManager.setResultForDownads(new XTAD.resultForDownads() {

			@Override
			public void loadFinshads() {

				// Until this callback runs, adProbability stays 0 and every MSG_CODE_1 falls to
				// the interstitial.
				adProbability = adManager.getads();

			}

		});
		adManager.start();
		// Messages go from the game to MessageDispatcher.listener, then EventSender, then
		// messageHandler on the main looper; the listener is set before initialize creates the
		// game.
		messageHandler = new GameMessageHandler(this);
		EventSender eventSender = new EventSender();
		eventSender.handler = messageHandler;
		MessageDispatcher.listener = eventSender;
		initialize(new MainGame(), false);
		// getGameHelper assigns the static field itself; setup then registers this activity for
		// the sign-in callbacks below.
		if (gameHelper == null) {
			getGameHelper();
		}
		gameHelper.setup(this);

	}

	/**
	 * Lazily creates one shared helper for the Games client with debug logging off; later calls
	 * reuse the static instance.
	 */
	public GameHelper getGameHelper() {
		if (gameHelper == null) {
			gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
			gameHelper.enableDebugLog(false);
		}
		return gameHelper;
	}

	public void showMoreAds() {
		adManager.showMore(false);
	}

	public void showDialog() {
		adManager.showDialog();
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		gameHelper.onActivityResult(request, response, data);
	}

	public void showLeaderboards() {
		// When signed out, the button starts sign-in instead of opening the leaderboards.
		if (MessageDispatcher.signedIn) {
			// Request code 7 returns through onActivityResult, which hands it to gameHelper.
			activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), 7);
		} else {
			gameHelper.beginUserInitiatedSignIn();
		}

	}

	/**
	 * Static so GameMessageHandler can call it without an instance; it reads the static activity
	 * and gameHelper, which onCreate must have set.
	 */
	public static void showLoginDialog() {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.dialoy, null);
		final Dialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		// The content view is set after show(), replacing the layout the AlertDialog installs when
		// first shown.
		dialog.getWindow().setContentView(layout);
		final Button button1 = (Button) layout.findViewById(R.id.button1);

		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// Sign-in is posted to the UI thread and the dialog dismissed at once; an
					// exception is logged and still dismisses it.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							gameHelper.beginUserInitiatedSignIn();

						}
					});
					dialog.dismiss();
				} catch (Exception e) {
					Log.e("djjd", "error", e);
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Runs once from onCreate: requests an interstitial and shows it the moment it loads, falling
	 * back to the StartApp ad when loading fails or the ad is not ready. It matches
	 * GameMessageHandler.showInterstitial but uses this activity's own ad objects.
	 */
	public void initInterstitialAd() {
		interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					startAppAd.showAd(); // show the ad
					startAppAd.loadAd();
					Log.d("aa", "Interstitial ad was not ready to be shown.");
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				startAppAd.showAd(); // show the ad
				startAppAd.loadAd();
			}
		});
		AdRequest adRequest = new AdRequest.Builder()
			.build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * The invitation, room and real-time callbacks are empty: they satisfy the implemented
	 * interfaces and change no state.
	 */
	@Override
	public void onInvitationReceived(Invitation invitation) {

	}

	@Override
	public void onInvitationRemoved(String invitationId) {

	}

	@Override
	public void onJoinedRoom(int statusCode, Room room) {

	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {

	}

	@Override
	public void onRoomConnected(int statusCode, Room room) {

	}

	@Override
	public void onRoomCreated(int statusCode, Room room) {

	}

	@Override
	public void onConnectedToRoom(Room room) {

	}

	@Override
	public void onDisconnectedFromRoom(Room room) {

	}

	@Override
	public void onP2PConnected(String participantId) {

	}

	@Override
	public void onP2PDisconnected(String participantId) {

	}

	@Override
	public void onPeerDeclined(Room room, List<String> participantIds) {

	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) {

	}

	@Override
	public void onPeerJoined(Room room, List<String> participantIds) {

	}

	@Override
	public void onPeerLeft(Room room, List<String> participantIds) {

	}

	@Override
	public void onPeersConnected(Room room, List<String> participantIds) {

	}

	@Override
	public void onPeersDisconnected(Room room, List<String> participantIds) {

	}

	@Override
	public void onRoomAutoMatching(Room room) {

	}

	@Override
	public void onRoomConnecting(Room room) {

	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage message) {

	}

	@Override
	public void onSignInFailed() {
		// signedIn gates score submission, achievements and the leaderboard screen; after a
		// failure, scores take the login-dialog or toast path.
		MessageDispatcher.signedIn = false;
	}

	@Override
	public void onSignInSucceeded() {
		MessageDispatcher.signedIn = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Keeps AdLifecycle informed of each pause and resume of this activity.
		AdLifecycle.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdLifecycle.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Stop the asynchronous task:
		if (registrationTask != null) {
			// cancel(true) may interrupt the verification thread mid-check.
			registrationTask.cancel(true);
		}
		// Errors from GCMRegistrar cleanup are swallowed so super.onDestroy still runs.
		try {
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			// Ignore
		}
		super.onDestroy();
	}

	/**
	 * Created with the activity on the main thread; what 0, posted once from loadFinsh, shows the
	 * adManager dialog, and other codes are ignored.
	 */
	public Handler adHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0 :
					adManager.showDialog();
					break;
				default :
					break;
			}
		}

	};

}
