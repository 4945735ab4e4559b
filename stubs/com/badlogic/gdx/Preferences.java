// Stand-in for libGDX's Preferences (old API), kept in Android SharedPreferences: writes wait in an
// editor until flush.
package com.badlogic.gdx;

import android.content.SharedPreferences;

public class Preferences {
	private final SharedPreferences prefs;
	private final SharedPreferences.Editor editor;

	public Preferences(SharedPreferences prefs) {
		this.prefs = prefs;
		this.editor = prefs.edit();
	}

	public void putInteger(String key, int value) {
		editor.putInt(key, value);
	}

	public void putFloat(String key, float value) {
		editor.putFloat(key, value);
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	public int getInteger(String key) {
		return prefs.getInt(key, 0);
	}

	public float getFloat(String key) {
		return prefs.getFloat(key, 0);
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public boolean contains(String key) {
		return prefs.contains(key);
	}

	public void clear() {
		editor.clear();
	}

	public void flush() {
		editor.commit();
	}
}
