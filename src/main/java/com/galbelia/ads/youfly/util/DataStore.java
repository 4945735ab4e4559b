/*
 * Stores and reads the raw JSON text of the new list and the full list as two strings in one
 * private SharedPreferences file. Each static method opens the preferences anew through prefs.
 */
package com.galbelia.ads.youfly.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last fetched JSON of both app lists, so they can be rebuilt offline.
 */
public class DataStore {

	private static final String NEW_KEY = "new_json";
	private static final String ALL_KEY = "all_json";

	private static SharedPreferences prefs(Context context) {
		// Both lists live in the same file under separate keys, so storing one leaves the other
		// untouched.
		return context.getSharedPreferences("xtad_lists", Context.MODE_PRIVATE);
	}

	public static void storeNewJsonString(Context context, String json) {
		// commit writes synchronously and blocks the caller until the write ends; its boolean
		// result is ignored.
		prefs(context).edit().putString(NEW_KEY, json).commit();
	}

	public static void storeAllJsonString(Context context, String json) {
		prefs(context).edit().putString(ALL_KEY, json).commit();
	}

	/** "" when nothing was stored. */
	public static String getNewJsonString(Context context) {
		return prefs(context).getString(NEW_KEY, "");
	}

	public static String getAllJsonString(Context context) {
		// As with getNewJsonString, an empty string means nothing was stored.
		return prefs(context).getString(ALL_KEY, "");
	}
}
