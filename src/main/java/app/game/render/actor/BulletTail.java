/*
 * Draws one small image centred where a bullet passed and fades it out. Each act() lowers alpha by
 * fadeSpeed times the frame time, clamped at 0. isAlive() turns false at 0, which makes the pool
 * slot reusable by create(). Unlike the other pools, create() builds a new instance rather than
 * cloning a template.
 */
package app.game.render.actor;

import app.game.Assets;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Arrays;

/**
 * A tail particle that fades out where it was left. create() puts it in a free slot of
 * Assets.bulletTailPool, one whose particle has faded.
 */
public class BulletTail extends Actor {

	/** Alpha lost per second. */
	private final float fadeSpeed = 3;
	private final TextureRegion region;

	public BulletTail(TextureRegion region) {
		super("");
		this.region = region;
	}

	public static BulletTail create(TextureRegion region, float x, float y) {
		for (int i = 0; i < Assets.bulletTailPool.length; i++) {
			// A slot counts as free once its tail has faded to alpha 0.
			if (Assets.bulletTailPool[i] == null || !Assets.bulletTailPool[i].isAlive()) {
				BulletTail tail = new BulletTail(region);
				tail.x = x;
				tail.y = y;
				Assets.bulletTailPool[i] = tail;
				return tail;
			}
		}
		// Doubling a full pool of n ≥ 1 slots leaves slot n empty for the recursive call.
		Assets.bulletTailPool = Arrays.copyOf(Assets.bulletTailPool, Assets.bulletTailPool.length * 2);
		return create(region, x, y);
	}

	public boolean isAlive() {
		return color.a > 0;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// At 3 per second an opaque tail is gone after one third of a second, for example ten
		// frames of 1/30 s.
		color.a = Math.max(0, color.a - fadeSpeed * delta);
	}

	@Override
	public Actor hit(float x, float y) {
		return null;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Subtracting half the region size centres the image on x, y.
		batch.draw(region, x - region.getRegionWidth() / 2, y - region.getRegionHeight() / 2);
	}
}
