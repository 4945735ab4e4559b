/*
 * Acts on game events on the main thread. EventSender posts each message; handleMessage reads the
 * code from the Bundle key "Message" and the optional Hashtable from obj, then compares the code
 * with each MessageDispatcher constant to open the store page, show ads, open leaderboards, or
 * submit scores and unlock achievements. Ads come from a random draw against
 * RaidenAndroid.adProbability or an every-other-time toggle. Shared state lives in static fields
 * of RaidenAndroid and in MessageDispatcher.signedIn.
 */
package com.melbetix.aircraft.fighter;

import app.game.MessageDispatcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Hashtable;

public class GameMessageHandler extends Handler {
	@SuppressWarnings("deprecation")
	private InterstitialAd interstitialAd;
	/**
	 * Built from the static RaidenAndroid.activity during field initialization, so that field must
	 * already be assigned when this handler is constructed.
	 */
	private StartAppAd startAppAd = new StartAppAd(RaidenAndroid.activity);
	private RaidenAndroid activity;
	/**
	 * Only ever 0 or 1; flipped by each MSG_CODE_5 message.
	 */
	private int interstitialToggle;
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor preferencesEditor;

	public GameMessageHandler(Activity a) {
		// The main looper makes handleMessage run on the UI thread, which the toasts, dialogs and
		// ad display below need.
		super(a.getMainLooper());
		activity = (RaidenAndroid) a;
		interstitialToggle = 0;
		// Mode 0 is Context.MODE_PRIVATE; the file holds the "rated" flag checked on MSG_CODE_3.
		preferences = RaidenAndroid.activity.getSharedPreferences("crazyit", 0);
		preferencesEditor = preferences.edit();
		StartAppSDK.init(RaidenAndroid.activity, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int msgCode = msg.getData().getInt("Message");
		Hashtable<String, Object> params = null;
		if (null != msg.obj) {
			// Messages without params leave this null; only the MSG_CODE_0 and MSG_CODE_8 branches
			// read it.
			params = (Hashtable<String, Object>) msg.obj;
		}
		if (msgCode == MessageDispatcher.MSG_CODE_3) {
			// The flag is committed once the store opens, so the rating prompt runs at most once
			// while the preferences persist. Without the store app it stays unset.
			if (!preferences.getBoolean("rated", false)) {
				Uri uri = Uri.parse("market://details?id=" + RaidenAndroid.activity.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				goToMarket.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
				goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					RaidenAndroid.activity.startActivity(goToMarket);
					preferencesEditor.putBoolean("rated", true);
					preferencesEditor.commit();
				} catch (ActivityNotFoundException e) {
				}
			}
		}
		if (msgCode == MessageDispatcher.MSG_CODE_6) {
			((RaidenAndroid) RaidenAndroid.activity).showMoreAds();
		}
		if (msgCode == MessageDispatcher.MSG_CODE_7) {
			((RaidenAndroid) RaidenAndroid.activity).showDialog();

		}
		if (msgCode == MessageDispatcher.MSG_CODE_1) {
			// Draws 0 to 9; with adProbability 3, draws 0, 1 and 2 pick the StartApp ad, about 30%
			// of the time. While adProbability is 0 no draw is below it, so every message takes
			// the interstitial path.
			int adRate = (int) (Math.random() * 10);
			if (adRate < RaidenAndroid.adProbability) {
				startAppAd.showAd(); // show the ad
				// Load the next ad
				startAppAd.loadAd();
			} else {
				showInterstitial();
			}
		}
		if (msgCode == MessageDispatcher.MSG_CODE_5) {
			// The first MSG_CODE_5 sets the toggle to 1 and shows nothing; the second shows an
			// interstitial and resets it, so every second message shows one.
			if (interstitialToggle == 1) {
				showInterstitial();
				interstitialToggle = 0;
			} else {
				interstitialToggle = 1;
			}
		}
		if (msgCode == MessageDispatcher.MSG_CODE_4) {
			((RaidenAndroid) RaidenAndroid.activity).showLeaderboards();
		}
		if (msgCode == MessageDispatcher.MSG_CODE_0) {
			// The "score" entry is cast to Integer and unboxed; the same value then chooses the
			// achievement.
			Integer score = (Integer) params.get("score");
			if (MessageDispatcher.signedIn) {
				Games.Leaderboards.submitScore(RaidenAndroid.gameHelper.getApiClient(),
					RaidenAndroid.activity.getResources().getString(R.string.leaderboard_level1), score.intValue());
				unlockAchievement(score.intValue());
			} else {
				// A signed-out player sees the login dialog for the first three scores: the count
				// then reaches 3, which is greater than 2, and later scores only show a toast.
				if (RaidenAndroid.canShowLoginDialog) {
					RaidenAndroid.showLoginDialog();
					RaidenAndroid.loginDialogCount++;
					if (RaidenAndroid.loginDialogCount > 2) {
						RaidenAndroid.canShowLoginDialog = false;
					}
				} else {
					Toast.makeText(RaidenAndroid.activity, "Please Login Google", Toast.LENGTH_SHORT).show();
				}
			}
			// Runs for every MSG_CODE_0, signed in or not, after the score handling.
			showInterstitial();
		}
		if (msgCode == MessageDispatcher.MSG_CODE_8) {
			// Unlocks only; nothing is submitted to the leaderboard, and nothing happens while
			// signed out.
			int level = (Integer) params.get("level");
			if (MessageDispatcher.signedIn) {
				unlockAchievement(level);
			}
		}
		if (msgCode == MessageDispatcher.MSG_CODE_2) {
			RaidenAndroid.adManager.showMore(true);
		}

	}

	/**
	 * Maps 1 to 6 onto achievement_6 down to achievement_1, so 6 unlocks achievement_1 and 2
	 * unlocks achievement_5; any other value unlocks nothing.
	 */
	@SuppressWarnings("deprecation")
	private void unlockAchievement(int score) {
		if (score == 6) {
			Games.Achievements.unlock(RaidenAndroid.gameHelper.getApiClient(),
				RaidenAndroid.activity.getResources().getString(R.string.achievement_1));
		} else if (score == 5) {
			Games.Achievements.unlock(RaidenAndroid.gameHelper.getApiClient(),
				RaidenAndroid.activity.getResources().getString(R.string.achievement_2));
		} else if (score == 4) {
			Games.Achievements.unlock(RaidenAndroid.gameHelper.getApiClient(),
				RaidenAndroid.activity.getResources().getString(R.string.achievement_3));
		} else if (score == 3) {
			Games.Achievements.unlock(RaidenAndroid.gameHelper.getApiClient(),
				RaidenAndroid.activity.getResources().getString(R.string.achievement_4));
		} else if (score == 2) {
			Games.Achievements.unlock(RaidenAndroid.gameHelper.getApiClient(),
				RaidenAndroid.activity.getResources().getString(R.string.achievement_5));
		} else if (score == 1) {
			Games.Achievements.unlock(RaidenAndroid.gameHelper.getApiClient(),
				RaidenAndroid.activity.getResources().getString(R.string.achievement_6));
		}
	}

	/**
	 * Creates and requests a fresh InterstitialAd on each call, replacing the field. The listener
	 * shows it as soon as it loads; a failed load, or a callback without a ready ad, shows the
	 * StartApp ad instead and requests its successor.
	 */
	public void showInterstitial() {
		interstitialAd = new InterstitialAd(RaidenAndroid.activity);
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

}
