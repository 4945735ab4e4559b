/*
 * Static helpers that show a short toast or write debug and error log lines, under the caller's
 * tag or the fixed tag "DebugUtil".
 */
package com.galbelia.ads.youfly;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class jifen_DebugUtil {

	public static final String TAG = "DebugUtil";

	public static final boolean DEBUG = true;

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void debug(String TAG, String msg) {
		Log.d(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void error(String TAG, String msg) {
		Log.e(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

}
