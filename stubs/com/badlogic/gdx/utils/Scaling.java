// Stand-in for libGDX's Scaling (old API).
package com.badlogic.gdx.utils;

public enum Scaling {
	/**
	 * Only none and fill, unlike libGDX's Scaling.
	 */
	none, fill
}
