// Stand-in for libGDX's OrthographicCamera (old API): a position; the renderer stand-in needs no more.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera {
	public final Vector3 position = new Vector3();

	/**
	 * Viewport size ignored; libGDX stores it.
	 */
	public OrthographicCamera(float viewportWidth, float viewportHeight) {
	}

	public void update() {
	}
}
