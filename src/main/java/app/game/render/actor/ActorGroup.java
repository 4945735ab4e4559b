package app.game.render.actor;

import app.game.Assets;
import app.render.HeadAnimator;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Arrays;

/**
 * An explosion or hit spark of effect.bin, played once through its frames. label is the key of its
 * sound in Assets.soundCache. create() clones a template of Assets.actorGroups into a free slot of
 * the Assets.altGroups pool.
 */
public class ActorGroup extends HeadAnimator {

	public String label;
	public byte index;
	private boolean alive = true;

	public ActorGroup(String path, TextureAtlas atlas, String name) {
		super(path, atlas, name);
	}

	public static ActorGroup create(int effectId, float x, float y) {
		for (int i = 0; i < Assets.altGroups.length; i++) {
			if (Assets.altGroups[i] == null || !Assets.altGroups[i].alive) {
				ActorGroup group = (ActorGroup) Assets.actorGroups[effectId].clone();
				group.x = x;
				group.y = y;
				group.setFrame(0);
				Assets.altGroups[i] = group;
				return group;
			}
		}
		Assets.altGroups = Arrays.copyOf(Assets.altGroups, Assets.altGroups.length * 2);
		return create(effectId, x, y);
	}

	public boolean isAlive() {
		return alive;
	}

	/**
	 * One frame per call; past the last frame the effect is over.
	 */
	public void tick() {
		if (!nextFrame()) {
			alive = false;
		}
	}
}
