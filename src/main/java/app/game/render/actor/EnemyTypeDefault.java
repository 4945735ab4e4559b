/*
 * Adds no fields or methods; like the numbered kinds, its constructor only forwards path, atlas
 * and name to Enemy.
 */
package app.game.render.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Enemy of any role.bin type without a kind of its own; its behaviour is the role's data.
 */
public class EnemyTypeDefault extends Enemy {

	public EnemyTypeDefault(String path, TextureAtlas atlas, String name) {
		super(path, atlas, name);
	}
}
