// Stand-in for libGDX's TiledMap (old API): the map's size in tiles, its tile size and its
// tileset image.
package com.badlogic.gdx.graphics.g2d.tiled;

public class TiledMap {
	public int width, height, tileWidth, tileHeight;
	public String tilesetImage;
}
