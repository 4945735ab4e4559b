/*
 * Runs one enemy per update(): it moves along its path list, fires its paramTable rows at the
 * player, and retires itself once it leaves the screen at the sides or the bottom. Live enemies
 * are made from templates by clone(), which reloads the frames and starts a looping animation.
 * kill() marks a destroyed enemy dead as well as not alive. Leaving the screen only clears alive,
 * so the two cases can be told apart.
 */
package app.game.render.actor;

import app.game.Assets;
import app.game.GameScene;
import app.render.HeadAnimator;
import app.util.AudioManager;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Vector;

/**
 * An enemy, cloned from its role (role.bin) and placed by the stage script. params are {layer,
 * dropType}; each paramTable row {firstTick, interval, barrage, bullet} fires barrage of
 * Assets.barrages with bullet of Assets.bullets at the player from its firstTick'th update on, every
 * interval updates. Each path is {dx, dy, frames}: moveType 0 runs the paths once and keeps the
 * last step, 1 runs them round and round, 2 sinks by dy while closing in on the player's x by dx.
 */
public class Enemy extends HeadAnimator {

	public String regionName;
	public byte effectId;
	public int hp;
	public int scoreValue;
	public boolean endsStage;
	public int[] params = new int[0];
	public int[][] paramTable = new int[0][];
	public int spawnTick;
	public boolean mirrored;
	public byte moveType;
	public int health;
	public String hitSoundPath = "";
	public Sound hitSound;
	public int layer;
	public int dropType = -1;
	public boolean dead;
	private Vector<int[]> paths = new Vector<int[]>();
	private boolean alive = true;
	private int age;
	private int pathIndex;
	private int pathFrame;

	public Enemy(String path, TextureAtlas atlas, String name) {
		super(path, atlas, name);
	}

	/**
	 * A fresh copy showing the role's regionName frames, with layer and dropType from params.
	 */
	@Override
	public HeadAnimator clone() {
		Enemy copy = (Enemy) super.clone();
		// setFrames gives the copy its own new frames array built from regionName. play(0) then
		// starts it looping from the first frame.
		copy.setFrames(regionName);
		copy.layer = params.length > 0 ? params[0] : 0;
		copy.dropType = params.length > 1 ? params[1] : -1;
		copy.loop = true;
		copy.play(0);
		return copy;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPaths(Vector<int[]> paths) {
		this.paths = paths;
	}

	public boolean isAlive() {
		return alive;
	}

	public void kill() {
		dead = true;
		alive = false;
	}

	public void stop() {
		AudioManager.stopSound(hitSound);
	}

	public void release() {
		stop();
		hitSound = null;
	}

	public void update(GameScene scene) {
		// Only on the first update does a positive health become hp; with a health of 0, hp keeps
		// the value copied from the template.
		if (age == 0 && health > 0) {
			hp = health;
		}
		move(scene);
		// No shots once y is 800 or more, and none while the player is down.
		if (y < 800 && scene.player.isAlive()) {
			for (int[] row : paramTable) {
				// A row {30, 20, b, k} fires at ages 30, 50, 70 and so on. An interval of 0 is
				// read as 1, which fires every update from firstTick on and avoids a modulo by
				// zero.
				if (age >= row[0] && (age - row[0]) % Math.max(1, row[1]) == 0) {
					fire(scene, Assets.barrages[row[2]], row[3]);
				}
			}
		}
		age++;
		// There is no top bound, so an enemy far above the screen stays alive. The checks allow 50
		// units beyond the sides and the bottom, plus the enemy's own size.
		if (x < -width - 50 || x > 530 + width || y < -height - 50) {
			alive = false;
		}
	}

	private void move(GameScene scene) {
		if (paths.isEmpty()) {
			return;
		}
		// After the last path in moveType 0, pathIndex equals paths.size(), and the min keeps
		// using the last step.
		int[] step = paths.elementAt(Math.min(pathIndex, paths.size() - 1));
		float dx = mirrored ? -step[0] : step[0];
		switch (moveType) {
		case 2:
			// Steps toward the player's x by at most |dx| and never past it: 3 units away with a
			// dx of 5 closes exactly 3. It returns before the path-advance code, so this mode uses
			// path 0 throughout.
			x += Math.signum(scene.player.x - x) * Math.min(Math.abs(dx), Math.abs(scene.player.x - x));
			y += step[1];
			return;
		default:
			x += dx;
			y += step[1];
			break;
		}
		// For paths {{0, -2, 30}, {3, 0, 10}}: 30 updates sinking 2, then 10 updates moving right
		// 3. After that moveType 0 keeps moving right 3, while moveType 1 goes back to the first
		// path.
		if (pathIndex < paths.size() && ++pathFrame >= step[2]) {
			pathFrame = 0;
			pathIndex++;
			if (moveType == 1 && pathIndex >= paths.size()) {
				pathIndex = 0;
			}
		}
	}

	private void fire(GameScene scene, BarrageData barrage, int bullet) {
		// aim is the angle from this enemy to the player. A row {15, 30} shoots 15 degrees off
		// that angle at 3 units per frame.
		double aim = Math.atan2(scene.player.y - y, scene.player.x - x);
		for (int[] shot : barrage.pattern) {
			double angle = aim + Math.toRadians(shot[0]);
			float speed = shot[1] / 10f;
			// Shots start at the enemy's lower edge, since y is its centre.
			Assets.enemyBulletGroup.addActor(Bullet.create(bullet, x, y - height / 2,
					(float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed));
		}
	}
}
