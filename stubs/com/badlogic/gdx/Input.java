// Stand-in for libGDX's Input (old API): the touch state the backend feeds in, the key catch flags
// and the processor that gets the events.
package com.badlogic.gdx;

public class Input {
	public InputProcessor processor;
	public boolean catchBack, catchMenu, touched, justTouched;
	public int x, y;
	public float accelerometerX;

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public void setCatchBackKey(boolean catchBack) {
		this.catchBack = catchBack;
	}

	public void setCatchMenuKey(boolean catchMenu) {
		this.catchMenu = catchMenu;
	}

	public boolean justTouched() {
		return justTouched;
	}

	public boolean isTouched() {
		return touched;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public float getAccelerometerX() {
		return accelerometerX;
	}

	/**
	 * Does nothing here; libGDX vibrates the device.
	 */
	public void vibrate(int milliseconds) {
	}
}
