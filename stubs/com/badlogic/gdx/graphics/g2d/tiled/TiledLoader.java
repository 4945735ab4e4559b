// Stand-in for libGDX's TiledLoader (old API): reads a TMX file's map size and tileset image.
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.files.FileHandle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TiledLoader {
	public static TiledMap createMap(FileHandle tmxFile) {
		String xml = tmxFile.readString();
		TiledMap map = new TiledMap();
		map.width = attribute(xml, "map", "width");
		map.height = attribute(xml, "map", "height");
		map.tileWidth = attribute(xml, "map", "tilewidth");
		map.tileHeight = attribute(xml, "map", "tileheight");
		// Only the first tileset image is kept; layers, tiles and properties, which libGDX parses,
		// are not read.
		Matcher image = Pattern.compile("<image[^>]*\\ssource=\"([^\"]+)\"").matcher(xml);
		if (image.find()) map.tilesetImage = image.group(1);
		return map;
	}

	private static int attribute(String xml, String element, String name) {
		Matcher m = Pattern.compile("<" + element + "\\s[^>]*\\s" + name + "=\"(\\d+)\"").matcher(xml);
		if (!m.find()) throw new RuntimeException("TMX " + element + " has no " + name);
		return Integer.parseInt(m.group(1));
	}
}
