// Stand-in for AdMob's InterstitialAd: every request is filled at once, and each ad shown is
// counted in shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public static int shown;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// Unlike AdMob, which loads asynchronously, onAdLoaded runs here inside loadAd.
		loaded = true;
		if (listener != null) listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) shown++;
		loaded = false;
	}
}
