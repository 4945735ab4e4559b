// Stand-in for libGDX's SpriteBatch (old API): part of the renderer stand-in, which draws nothing.
package com.badlogic.gdx.graphics.g2d;

public class SpriteBatch {
	public void setColor(float r, float g, float b, float a) {
	}

	/** A packed colour. */
	public void setColor(float packedColor) {
	}

	public void draw(TextureRegion region, float x, float y) {
	}

	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation) {
	}
}
