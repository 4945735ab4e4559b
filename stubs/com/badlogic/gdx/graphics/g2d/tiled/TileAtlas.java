// Stand-in for libGDX's TileAtlas (old API): loads the map's tileset image from the atlas folder.
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

public class TileAtlas {
	public TileAtlas(TiledMap map, FileHandle atlasDir) {
		new Texture(atlasDir.child(map.tilesetImage));
	}

	public void dispose() {
	}
}
