// Stand-in for GCMRegistrar (push registration): the push service is not rebuilt. The device's
// registration id is kept in SharedPreferences; register only records the sender it was asked for.
package com.google.android.gcm;

import android.content.Context;

public class GCMRegistrar {
	public static String requestedSender;

	private static android.content.SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	public static void register(Context context, String senderId) {
		// Unlike GCMRegistrar, nothing is sent to GCM, so no registration id ever arrives.
		requestedSender = senderId;
	}

	public static void unregister(Context context) {
		prefs(context).edit().remove("regId").commit();
	}

	public static void onDestroy(Context context) {
	}
}
