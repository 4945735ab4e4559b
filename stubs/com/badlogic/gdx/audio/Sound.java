// Stand-in for libGDX's Sound (old API): counts how often it was played.
package com.badlogic.gdx.audio;

public class Sound {
	public final String path;
	public int plays;
	public boolean looping;

	public Sound(String path) {
		this.path = path;
	}

	public long play(float volume) {
		return ++plays;
	}

	public long loop(float volume) {
		looping = true;
		return plays;
	}

	public void stop() {
		looping = false;
	}
}
