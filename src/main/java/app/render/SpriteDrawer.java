/*
 * Implements RegionRenderer on a libGDX SpriteBatch, which must be passed to setBatch before any
 * drawing. Only drawColored and the two region methods use the batch; the other drawing methods
 * have empty bodies. drawRegion and drawRegionRotated point the given sprite at a sub-rectangle of
 * its own region, then size and center it. They turn the integer transform code into flips and a
 * rotation, draw the sprite, and set the region again from the saved region origin.
 */
package app.render;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SpriteDrawer implements RegionRenderer {
	/**
	 * Null until setBatch is called, so drawColored and both region methods need setBatch to have
	 * run first.
	 */
	SpriteBatch batch;

	public void setBatch(SpriteBatch batch) {
		this.batch = batch;
	}

	@Override
	public void fillRect (int x, int y, int w, int h) {
	}

	@Override
	public void drawArc (int x, int y, int w, int h, int start_angle, int arc_angle) {
	}

	@Override
	public void drawColored(int imgid,int x,int y,int anchor,int color,int alpha){
		// Only tints later draws through this batch; nothing is drawn here, and the tint stays on
		// the batch until something changes it.
		batch.setColor(color);
	}

	@Override
	public void drawImage (int imgid,int x,int y,int w,int h,int anchor,int x_origin, int y_origin){

	}
	@Override
	public void drawRgb(int[] rgbData, int x, int y, int width, int height) {
	}

	@Override
	public void drawImagePart(int imgid,int x,int y,int x_src,int y_src,int anchor){

	}
	@Override
	public void drawImageClipped(int imgid,int x,int y,int w,int h,int x_src,int y_src,int anchor){

	}
	@Override
	public void drawImageAlpha(int imgid,int x,int y,int w,int h,int x_src,int y_src,int alpha){
		
	}
	@Override
	public void drawRegion(Sprite sprite, int src_x, int src_y, int src_w, int src_h, int trans, int x, int y,
				  int anchor) {
		// The region origin is saved because setRegion below narrows the sprite to the requested
		// sub-rectangle, and the origin is needed to set the region back after drawing.
		int srcX = sprite.getRegionX();
		int srcY = sprite.getRegionY();
		sprite.setRegion(sprite, src_x, src_y, src_w, src_h);
		// abs keeps the drawn size positive for a negative width or height. The origin below uses
		// the raw values, so a width of 20 gives an origin x of 10.
		sprite.setSize(Math.abs(src_w), Math.abs(src_h));
		sprite.setPosition(x, y);
		sprite.setOrigin(src_w >> 1, src_h >> 1);
		// Turn the transform code into flips and rotations
		switch (trans) {
		// Codes 1, 2, 4 and 7 mirror horizontally before rotating, and code 3 mirrors on both
		// axes. flip toggles the current flip state rather than setting it. A code outside 0 to 7
		// leaves the flip and rotation as they were.
		case 4:
			sprite.flip(true, false);
			sprite.setRotation(-270);
			break;
		case 1:
			sprite.flip(true, false);
			sprite.setRotation(-180);
			break;
		case 7:
			sprite.flip(true, false);
			sprite.setRotation(-90);
			break;
		case 0:
			sprite.setRotation(0);
			break;
		case 2:
			sprite.flip(true, false);
			sprite.setRotation(0);
			break;
		case 5:
			sprite.setRotation(-90);
			break;
		case 6:
			sprite.setRotation(-270);
			break;
		case 3:
			sprite.flip(true, false);
			sprite.flip(false, true);
			sprite.setRotation(0);
			break;
		}
		sprite.draw(batch);
		sprite.setRegion(srcX, srcY, src_w, src_h);
	}

	@Override
	public void drawRegionRotated(Sprite sprite, int src_x, int src_y, int src_w, int src_h, int trans, int x, int y,
				  int divx, int divy, int angle, int anchor) {
		int srcX = sprite.getRegionX();
		int srcY = sprite.getRegionY();
		sprite.setRegion(sprite, src_x, src_y, src_w, src_h);
		sprite.setSize(Math.abs(src_w), Math.abs(src_h));
		sprite.setPosition(x, y);
		sprite.setOrigin(src_w >> 1, src_h >> 1);
		// Turn the transform code into flips and rotations
		switch (trans) {
		case 4:
			sprite.flip(true, false);
			sprite.setRotation(-270);
			break;
		case 1:
			sprite.flip(true, false);
			sprite.setRotation(-180);
			break;
		case 7:
			sprite.flip(true, false);
			sprite.setRotation(-90);
			break;
		case 0:
			sprite.setRotation(0);
			break;
		case 2:
			sprite.flip(true, false);
			break;
		case 5:
			sprite.setRotation(-90);
			break;
		case 6:
			sprite.setRotation(-270);
			break;
		case 3:
			sprite.setRotation(-180);
			break;
		}
		// This replaces whatever rotation the switch chose, so in this method the transform code
		// only adds its flips.
		sprite.setRotation(angle);
		sprite.draw(batch);
		sprite.setRegion(srcX, srcY, src_w, src_h);
	}
}
