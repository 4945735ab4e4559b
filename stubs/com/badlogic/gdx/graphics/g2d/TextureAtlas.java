// Stand-in for libGDX's TextureAtlas (old API): parses the .pack text (a page image name after a
// blank line, its header lines, then each region's name and indented "key: value" lines).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.List;

public class TextureAtlas {
	private final List<AtlasRegion> regions = new ArrayList<AtlasRegion>();

	public static class AtlasRegion extends TextureRegion {
		public String name;
		public int index = -1;

		public AtlasRegion(Texture texture, int x, int y, int width, int height) {
			super(texture, x, y, width, height);
		}
	}

	public TextureAtlas(FileHandle packFile, FileHandle imagesDir) {
		Texture page = null;
		AtlasRegion region = null;
		for (String raw : packFile.readString().split("\r?\n")) {
			String line = raw.trim();
			if (line.isEmpty()) {
				page = null;
				region = null;
			} else if (page == null) {
				page = new Texture(imagesDir.child(line));
			} else if (!line.contains(":")) {
				region = new AtlasRegion(page, 0, 0, 0, 0);
				region.name = line;
				regions.add(region);
			} else if (region != null) {
				String key = line.substring(0, line.indexOf(':')).trim();
				String[] v = line.substring(line.indexOf(':') + 1).trim().split("\\s*,\\s*");
				// Only xy, size and index are read; rotate, orig and offset, which libGDX applies,
				// are skipped.
				if (key.equals("xy")) {
					region.setRegion(Integer.parseInt(v[0]), Integer.parseInt(v[1]), region.regionWidth, region.regionHeight);
				} else if (key.equals("size")) {
					region.setRegion(region.regionX, region.regionY, Integer.parseInt(v[0]), Integer.parseInt(v[1]));
				} else if (key.equals("index")) {
					region.index = Integer.parseInt(v[0]);
				}
			}
		}
	}

	/** The first region of that name, or null. */
	public AtlasRegion findRegion(String name) {
		for (AtlasRegion r : regions) {
			if (r.name.equals(name)) return r;
		}
		return null;
	}

	/** The region of that name and index, or null. */
	public AtlasRegion findRegion(String name, int index) {
		for (AtlasRegion r : regions) {
			if (r.name.equals(name) && r.index == index) return r;
		}
		return null;
	}

	/**
	 * Nothing is freed; libGDX disposes the page textures.
	 */
	public void dispose() {
	}
}
