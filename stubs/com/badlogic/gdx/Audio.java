// Stand-in for libGDX's Audio (old API): plays nothing, but a missing file fails as in the engine.
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public class Audio {
	public Sound newSound(FileHandle file) {
		// Read only so a missing file throws; libGDX decodes the audio.
		file.readString();
		return new Sound();
	}

	public Music newMusic(FileHandle file) {
		file.readString();
		return new Music();
	}
}
