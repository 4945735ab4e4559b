/*
 * Adds no fields or methods; its constructor passes path, atlas and name unchanged to Enemy.
 */
package app.game.render.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Enemy kind 4 of role.bin's type; its behaviour is the role's data.
 */
public class EnemyType4 extends Enemy {

	public EnemyType4(String path, TextureAtlas atlas, String name) {
		super(path, atlas, name);
	}
}
