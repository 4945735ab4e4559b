// Stand-in for StartApp's StartAppAd: every request is filled, each ad shown is counted in
// shown, and the context the ad shows in is kept.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public static int shown;
	private final Context context;

	public StartAppAd(Context context) {
		this.context = context;
	}

	public void showAd() {
		shown++;
	}

	public void loadAd() {
	}
}
