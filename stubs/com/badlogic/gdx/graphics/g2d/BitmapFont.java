// Stand-in for libGDX's BitmapFont (old API): reads the line height and each glyph's advance from
// the .fnt text, so labels measure their text; it draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BitmapFont {
	private final Map<Integer, Integer> advances = new HashMap<Integer, Integer>();
	public int lineHeight;

	/**
	 * region and flip are ignored; libGDX uses them for the glyph images and y-down coordinates.
	 */
	public BitmapFont(FileHandle fontFile, TextureRegion region, boolean flip) {
		Pattern field = Pattern.compile("(\\w+)=(-?\\d+)");
		for (String line : fontFile.readString().split("\r?\n")) {
			Map<String, Integer> f = new HashMap<String, Integer>();
			Matcher m = field.matcher(line);
			while (m.find()) f.put(m.group(1), Integer.parseInt(m.group(2)));
			if (line.startsWith("common ")) lineHeight = f.get("lineHeight");
			if (line.startsWith("char ")) advances.put(f.get("id"), f.get("xadvance"));
		}
	}

	/** Width of text in pixels: the sum of its glyphs' advances. */
	public float width(CharSequence text) {
		float w = 0;
		for (int i = 0; i < text.length(); i++) {
			Integer a = advances.get((int) text.charAt(i));
			if (a != null) w += a;
		}
		return w;
	}
}
