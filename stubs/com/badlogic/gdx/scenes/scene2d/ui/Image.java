// Stand-in for libGDX's Image (old scene2d API): an actor the size of its region.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Scaling;

public class Image extends Actor {
	private final TextureRegion region;

	public Image(TextureRegion region, Scaling scaling, int align, String name) {
		super(name);
		// Scaling and align are ignored, so the region is drawn stretched to width and height.
		this.region = region;
		width = region.getRegionWidth();
		height = region.getRegionHeight();
	}

	public float getPrefWidth() {
		return region.getRegionWidth();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}
}
