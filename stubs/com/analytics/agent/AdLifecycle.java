// Stand-in for the analytics agent: the service is not rebuilt; it counts the lifecycle calls.
package com.analytics.agent;

import android.app.Activity;

public class AdLifecycle {
	public static int pauses, resumes;

	public static void onPause(Activity activity) {
		pauses++;
	}

	public static void onResume(Activity activity) {
		resumes++;
	}
}
