/*
 * Shows a sprite whose drawn width follows ratio, for an hp display. setRatio clamps the value and
 * recomputes width from the sprite's region width. draw() then places and sizes the sprite from
 * the actor's x, y, width and height every frame, with alpha combined from the actor and its
 * parent.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * HUD hp bar: the sprite drawn from its left edge to the given fraction of its width.
 */
public class HpBarActor extends Actor {

	private Sprite sprite;
	private int fullWidth;
	public float ratio = 1;

	public HpBarActor(String name, TextureRegion region, Sprite sprite) {
		super(name);
		this.sprite = sprite;
		fullWidth = sprite.getRegionWidth();
		width = fullWidth;
		height = sprite.getRegionHeight();
	}

	/**
	 * Clamped to 0..1; 0.5 shows the left half of the bar.
	 */
	public void setRatio(float ratio) {
		this.ratio = Math.max(0, Math.min(1, ratio));
		// For example, a fullWidth of 200 at ratio 0.25 gives a width of 50.
		width = fullWidth * this.ratio;
	}

	@Override
	public Actor hit(float x, float y) {
		// Returning null keeps the bar out of touch hit-testing.
		return null;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		sprite.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		sprite.setPosition(x, y);
		sprite.setSize(width, height);
		sprite.draw(batch);
	}
}
