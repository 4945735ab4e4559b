/*
 * Lists integer-coordinate drawing calls that take images either by integer id or as a Sprite,
 * most of them with an anchor argument. The interface holds no state, so every behaviour lives in
 * the implementing class.
 */
package app.render;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Immediate-mode drawing calls in the style of a phone 2D API; SpriteDrawer maps them onto a
 * SpriteBatch.
 */
public interface RegionRenderer {

	void fillRect(int x, int y, int w, int h);

	void drawArc(int x, int y, int w, int h, int start_angle, int arc_angle);

	void drawColored(int imgid, int x, int y, int anchor, int color, int alpha);

	void drawImage(int imgid, int x, int y, int w, int h, int anchor, int x_origin, int y_origin);

	void drawRgb(int[] rgbData, int x, int y, int width, int height);

	void drawImagePart(int imgid, int x, int y, int x_src, int y_src, int anchor);

	void drawImageClipped(int imgid, int x, int y, int w, int h, int x_src, int y_src, int anchor);

	void drawImageAlpha(int imgid, int x, int y, int w, int h, int x_src, int y_src, int alpha);

	void drawRegion(Sprite sprite, int src_x, int src_y, int src_w, int src_h, int trans, int x, int y, int anchor);

	/**
	 * The rotated variant takes the same source rectangle, trans and anchor as drawRegion, plus
	 * divx, divy and angle.
	 */
	void drawRegionRotated(Sprite sprite, int src_x, int src_y, int src_w, int src_h, int trans, int x, int y,
			int divx, int divy, int angle, int anchor);
}
