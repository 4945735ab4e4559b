/*
 * Plays a pooled effect once at a point. create() clones the template at effectId into the first
 * empty or finished slot and rewinds it to frame 0. Each tick() call then advances one frame
 * through HeadAnimator.nextFrame. The first step that fails marks the effect finished, which frees
 * its slot.
 */
package app.game.render.actor;

import app.game.Assets;
import app.render.HeadAnimator;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Arrays;

/**
 * An explosion or hit spark of effect.bin, played once through its frames. soundName is the key of its
 * sound in Assets.soundCache. create() clones a template of Assets.explosions into a free slot of
 * Assets.explosionPool.
 */
public class Explosion extends HeadAnimator {

	public String soundName;
	public byte index;
	private boolean alive = true;

	public Explosion(String path, TextureAtlas atlas, String name) {
		super(path, atlas, name);
	}

	public static Explosion create(int effectId, float x, float y) {
		for (int i = 0; i < Assets.explosionPool.length; i++) {
			if (Assets.explosionPool[i] == null || !Assets.explosionPool[i].alive) {
				Explosion explosion = (Explosion) Assets.explosions[effectId].clone();
				explosion.x = x;
				explosion.y = y;
				// The rewind makes every new effect start from its first frame, whatever frame the
				// template shows.
				explosion.setFrame(0);
				Assets.explosionPool[i] = explosion;
				return explosion;
			}
		}
		// Doubling a full pool of n ≥ 1 slots leaves slot n empty for the recursive call.
		Assets.explosionPool = Arrays.copyOf(Assets.explosionPool, Assets.explosionPool.length * 2);
		return create(effectId, x, y);
	}

	public boolean isAlive() {
		return alive;
	}

	/**
	 * One frame per call; past the last frame the effect is over.
	 */
	public void tick() {
		// nextFrame fails only when loop is off, so a template with loop set would wrap forever
		// and never finish.
		if (!nextFrame()) {
			alive = false;
		}
	}
}
