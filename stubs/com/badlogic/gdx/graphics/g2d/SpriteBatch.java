// Stand-in for libGDX's SpriteBatch (old API): part of the renderer stand-in; it keeps the tint
// and counts draw calls, but draws nothing.
package com.badlogic.gdx.graphics.g2d;

public class SpriteBatch {
	public float r = 1, g = 1, b = 1, a = 1;
	public int draws;

	public void setColor(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	/** A packed colour; the stand-in keeps none of it. */
	public void setColor(float packedColor) {
	}

	public void draw(TextureRegion region, float x, float y) {
		draws++;
	}

	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float scaleX, float scaleY, float rotation) {
		draws++;
	}
}
