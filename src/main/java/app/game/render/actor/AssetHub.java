package app.game.render.actor;

import app.game.Assets;
import app.game.GameScene;
import app.render.HeadAnimator;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Arrays;

/**
 * A bullet. The templates of bullet.bin sit in Assets.hubs; create() puts a clone of one in a free
 * slot of the Assets.altHubs pool. It moves by its velocity each update and dies off screen or on
 * a hit.
 */
public class AssetHub extends HeadAnimator {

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

	public AssetHub(String path, TextureAtlas atlas, String name) {
		super(path, atlas, name);
	}

	public static AssetHub create(int index, float x, float y, float vx, float vy) {
		for (int i = 0; i < Assets.altHubs.length; i++) {
			if (Assets.altHubs[i] == null || !Assets.altHubs[i].active) {
				AssetHub hub = (AssetHub) Assets.hubs[index].clone();
				hub.x = x;
				hub.y = y;
				hub.vx = vx;
				hub.vy = vy;
				Assets.altHubs[i] = hub;
				return hub;
			}
		}
		Assets.altHubs = Arrays.copyOf(Assets.altHubs, Assets.altHubs.length * 2);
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
			scene.spawnCoin(x, y - height / 2);
		}
		if (x < -50 || x > 530 || y < -50 || y > 850) {
			active = false;
		}
	}

	public boolean checkHit(Effect enemy) {
		return active && collidesWith(enemy);
	}

	public boolean checkPlayerHit(Player player) {
		return active && collidesWith(player);
	}
}
