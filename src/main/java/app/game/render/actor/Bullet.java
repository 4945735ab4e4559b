/*
 * Moves a pooled projectile in a straight line and reports hits. Shots come from create(), which
 * reuses the first empty or inactive pool slot. Each update() then adds the velocity once, and the
 * bullet retires itself past the screen bounds. checkHit and checkPlayerHit count only while the
 * bullet is active. Once inactive, its slot is free for the next create().
 */
package app.game.render.actor;

import app.game.Assets;
import app.game.GameScene;
import app.render.HeadAnimator;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Arrays;

/**
 * A bullet. The templates of bullet.bin sit in Assets.bullets; create() puts a clone of one in a free
 * slot of Assets.bulletPool. It moves by its velocity each update and dies off screen or on
 * a hit.
 */
public class Bullet extends HeadAnimator {

	public String description;
	public int damage;
	/** -3 marks the links of a chained bullet; other kinds fly alone. */
	public int kind = -1;
	public int phase;
	public int orderIndex;
	public float vx;
	public float vy;
	private boolean active = true;
	private int age;

	public Bullet(String path, TextureAtlas atlas, String name) {
		super(path, atlas, name);
	}

	public static Bullet create(int index, float x, float y, float vx, float vy) {
		// Takes the first slot that is empty or inactive and clones the template at index into it.
		for (int i = 0; i < Assets.bulletPool.length; i++) {
			if (Assets.bulletPool[i] == null || !Assets.bulletPool[i].active) {
				Bullet bullet = (Bullet) Assets.bullets[index].clone();
				bullet.x = x;
				bullet.y = y;
				bullet.vx = vx;
				bullet.vy = vy;
				Assets.bulletPool[i] = bullet;
				return bullet;
			}
		}
		// A full pool of n ≥ 1 slots is doubled, which adds n empty slots, so the recursive call
		// fills slot n.
		Assets.bulletPool = Arrays.copyOf(Assets.bulletPool, Assets.bulletPool.length * 2);
		return create(index, x, y, vx, vy);
	}

	public boolean isAlive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void update(GameScene scene) {
		x += vx;
		y += vy;
		// The player's bullets, flying up, leave a tail every fourth update.
		if (vy > 0 && age++ % 4 == 0) {
			scene.spawnBulletTail(x, y - height / 2);
		}
		// The bounds reach 50 units past x 0..480 and y 0..800 on every side, so a bullet is out
		// of view before it is retired.
		if (x < -50 || x > 530 || y < -50 || y > 850) {
			active = false;
		}
	}

	public boolean checkHit(Enemy enemy) {
		return active && collidesWith(enemy);
	}

	public boolean checkPlayerHit(Player player) {
		return active && collidesWith(player);
	}
}
