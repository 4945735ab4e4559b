// Stand-in for libGDX's Sprite (old API): a region with position, size, origin, scale, rotation,
// flips and a colour; drawing goes to the batch, which draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class Sprite extends TextureRegion {
	private final Color color = new Color(1, 1, 1, 1);
	public float x, y, width, height, originX, originY, rotation, scaleX = 1, scaleY = 1;
	public boolean flipX, flipY;

	public Sprite(TextureRegion region) {
		super(region);
		width = regionWidth;
		// The origin stays at 0,0; libGDX's constructor centres it.
		height = regionHeight;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setOrigin(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void flip(boolean x, boolean y) {
		flipX ^= x;
		flipY ^= y;
	}

	public void setScale(float scaleXY) {
		setScale(scaleXY, scaleXY);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** Adds amount to both scales. */
	public void scale(float amount) {
		scaleX += amount;
		scaleY += amount;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public void draw(SpriteBatch batch) {
		batch.draw(this, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}
}
