/*
 * Moves a pooled drop down the screen on each update() and retires it once it is below the bottom
 * edge. create() clones the template at index into the first empty or dead slot. setAlive(false)
 * frees a slot as well.
 */
package app.game.render.actor;

import app.game.Assets;
import app.game.GameScene;
import app.render.HeadAnimator;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Arrays;

/**
 * A drop of item.bin. type picks what a pick-up gives in GameScene and soundName its sound. A type
 * 0 drop is a power-up whose powerupKind turns from 0 to 2 and round again while it drifts down.
 * create() clones a template of Assets.items into a free slot of Assets.itemPool.
 */
public class Item extends HeadAnimator {

	/** Frames each power-up kind is on offer. */
	private final int kindLength = 60;
	public int type;
	public String soundName;
	public int powerupKind;
	private boolean alive = true;
	private int age;
	private float drift = 1;

	public Item(String path, TextureAtlas atlas, String name) {
		super(path, atlas, name);
	}

	public static Item create(int index, float x, float y) {
		for (int i = 0; i < Assets.itemPool.length; i++) {
			if (Assets.itemPool[i] == null || !Assets.itemPool[i].alive) {
				Item item = (Item) Assets.items[index].clone();
				item.x = x;
				item.y = y;
				Assets.itemPool[i] = item;
				return item;
			}
		}
		Assets.itemPool = Arrays.copyOf(Assets.itemPool, Assets.itemPool.length * 2);
		return create(index, x, y);
	}

	public boolean isAlive() {
		return alive;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	/**
	 * Sinks 2 units a frame and sways sideways, turning at the screen's edges.
	 */
	public void update(GameScene scene) {
		age++;
		y -= 2;
		x += drift;
		// drift flips sign once x passes 20 or 460. Starting at x 459 with a drift of 1, x reaches
		// 461 and the drop turns back.
		if (x < 20 || x > 460) {
			drift = -drift;
		}
		if (type == 0) {
			// At age 150: 150 / 60 = 2 and 2 % 3 = 2, so kind 2 and frame 2. At age 180 it is back
			// to kind 0.
			powerupKind = age / kindLength % 3;
			setFrame(powerupKind);
		}
		// y is the centre, so once y < -height the drop is wholly below the bottom.
		if (y < -height) {
			alive = false;
		}
	}
}
