// Stand-in for libGDX's Application (old API).
package com.badlogic.gdx;

public interface Application {
	enum ApplicationType { Android, Desktop }

	ApplicationType getType();

	void log(String tag, String message);

	Preferences getPreferences(String name);
}
