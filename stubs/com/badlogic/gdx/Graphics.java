// Stand-in for libGDX's Graphics (old API): the view's size and the real time between frames.
package com.badlogic.gdx;

public class Graphics {
	public int width, height;
	public float deltaTime;
	public int framesPerSecond;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public int getFramesPerSecond() {
		return framesPerSecond;
	}
}
