// Stand-in for libGDX's Sound (old API): plays nothing.
package com.badlogic.gdx.audio;

public class Sound {
	public long play(float volume) {
		return 0;
	}

	public long loop(float volume) {
		return 0;
	}

	public void stop() {
	}
}
