// Stand-in for libGDX's TileMapRenderer (old API): the map's size in units; rendering is part of
// the renderer stand-in and draws nothing.
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class TileMapRenderer {
	private final TiledMap map;

	public TileMapRenderer(TiledMap map, TileAtlas atlas, int tilesPerBlockX, int tilesPerBlockY) {
		// Atlas and block sizes unused; libGDX caches tiles by them.
		this.map = map;
	}

	public int getMapWidthUnits() {
		return map.width * map.tileWidth;
	}

	public int getMapHeightUnits() {
		return map.height * map.tileHeight;
	}

	public void render(OrthographicCamera camera) {
	}

	public void dispose() {
	}
}
