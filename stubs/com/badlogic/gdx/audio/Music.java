// Stand-in for libGDX's Music (old API): keeps its play state and volume; the last one made is
// kept for a run to read.
package com.badlogic.gdx.audio;

public class Music {
	public static Music last;
	public final String path;
	private boolean playing, looping, disposed;
	private float volume = 1;

	public Music(String path) {
		this.path = path;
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
		this.looping = looping;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void dispose() {
		playing = false;
		disposed = true;
	}
}
