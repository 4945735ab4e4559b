// Stand-in for StartApp's StartAppAd: every request is filled, and each ad shown is counted in
// shown.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public static int shown;

	public StartAppAd(Context context) {
	}

	public void showAd() {
		shown++;
	}

	public void loadAd() {
	}
}
