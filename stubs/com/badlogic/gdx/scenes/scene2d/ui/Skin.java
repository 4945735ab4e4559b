// Stand-in for libGDX's Skin (old scene2d API): the skin JSON names each style's regions, and its
// "resources" section places those regions on the skin texture.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.json.JSONException;
import org.json.JSONObject;

public class Skin {
	private final Texture texture;
	private final JSONObject json;

	public Skin(FileHandle skinFile, FileHandle textureFile) {
		texture = new Texture(textureFile);
		try {
			json = new JSONObject(skinFile.readString());
		} catch (JSONException e) {
			throw new RuntimeException("Error reading file: " + skinFile.path(), e);
		}
	}

	/** The region that field of the named style of styleClass refers to. */
	TextureRegion getRegion(String styleClass, String styleName, String field) {
		try {
			// Looks the region up on each call, so a missing entry fails only here, unlike
			// libGDX's Skin, which reads its styles when loaded.
			String region = json.getJSONObject("styles").getJSONObject(styleClass).getJSONObject(styleName).getString(field);
			JSONObject r = json.getJSONObject("resources").getJSONObject(TextureRegion.class.getName()).getJSONObject(region);
			return new TextureRegion(texture, r.getInt("x"), r.getInt("y"), r.getInt("width"), r.getInt("height"));
		} catch (JSONException e) {
			throw new RuntimeException("No " + styleClass + " " + styleName + " " + field + " in skin", e);
		}
	}
}
