// Stand-in for libGDX's Texture (old API): its size is read from the PNG header; nothing is
// uploaded.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

import java.io.DataInputStream;
import java.io.IOException;

public class Texture {
	private final int width, height;

	public Texture(FileHandle file) {
		try (DataInputStream in = new DataInputStream(file.read())) {
			// The IHDR chunk follows the 8-byte signature, its length and its type.
			in.skipBytes(16);
			// Only a PNG header is read; libGDX decodes the whole image into GL.
			width = in.readInt();
			height = in.readInt();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load file: " + file.path(), e);
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void dispose() {
	}
}
