/*
 * Adds no fields or methods; its constructor passes path, atlas and name unchanged to Enemy.
 */
package app.game.render.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Enemy kind 6 of role.bin's type; its behaviour is the role's data.
 */
public class EnemyType6 extends Enemy {

	public EnemyType6(String path, TextureAtlas atlas, String name) {
		super(path, atlas, name);
	}
}
