// Stand-in for libGDX's Music (old API): plays nothing but keeps its play state; the last one made
// is kept for a run to read.
package com.badlogic.gdx.audio;

public class Music {
	/**
	 * Not in libGDX: the newest Music built.
	 */
	public static Music last;
	private boolean playing, disposed;

	public Music() {
		last = this;
	}

	public void play() {
		playing = !disposed;
	}

	public void pause() {
		playing = false;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setLooping(boolean looping) {
	}

	public void setVolume(float volume) {
	}

	public void dispose() {
		playing = false;
		disposed = true;
	}
}
