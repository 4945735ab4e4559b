/*
 * Drives the player's ship once per updateMovement() call. While the ship is down, it only waits
 * for a life to respawn. Otherwise it counts down its guard timers, moves by tilt or drag, leans
 * its frame toward the move and fires a volley every sixth call. Lives fall in setAlive and come
 * back into play through respawn. The skill methods pair a canUse check with an activate call,
 * drawing on the ship's own counts first and then on the saved Inventory counts.
 */
package app.game.render.actor;

import app.game.Assets;
import app.game.Config;
import app.game.Inventory;
import app.render.HeadAnimator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * The player's ship. Its frames lean left below IDLE_FRAME and right above it. It follows the
 * touch (controlScheme 0, dragging) or the tilt (1), fires into Assets.playerBulletGroup, and spends its
 * own skill counts before the Inventory's.
 */
public class Player extends HeadAnimator {

	public final int IDLE_FRAME = 2;
	/** Frames between two volleys. */
	private final int fireInterval = 6;
	/** Frames a respawned player cannot be hit. */
	private final int ghostLength = 90;
	/** Frames a shield or an invincibility drop lasts. */
	private final int guardLength = 300;

	public float hp;
	public float lives;
	public float timer;
	public int bombCount;
	public int scoreBombCount;
	public int timeBombCount;
	public int shieldCount;
	public int powerupType;
	public int powerupStack;
	public int powerLevel;
	public boolean ghost;
	public boolean invincible;
	public boolean shieldActive;
	public boolean canFire = true;
	public boolean canUseSkill = true;
	private boolean alive = true;
	private boolean touchEnabled = true;
	private boolean controllable = true;
	private boolean runAnim = true;
	private boolean idleAnim = true;
	private boolean dragging;
	private float lastTouchX;
	private float lastTouchY;
	private int ghostFrames;
	private int guardFrames;
	private int fireTimer;

	/**
	 * Starting hp, lives and timer are read from Assets once, at construction.
	 */
	public Player(String path, TextureAtlas atlas, String name) {
		super(path, atlas, name);
		hp = Assets.maxHp;
		lives = Assets.lives;
		timer = Assets.spawnInterval;
		setFrame(IDLE_FRAME);
		setPosition(240, 120);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public boolean isAlive() {
		return alive;
	}

	/**
	 * Lives count the ships left, the flying one included: a lost ship takes one off at once, and
	 * the player comes back on its next update while one is left.
	 */
	public void setAlive(boolean alive) {
		// Only a change from alive to dead costs a life, so two setAlive(false) calls in a row
		// take one life, not two.
		if (this.alive && !alive) {
			lives--;
		}
		this.alive = alive;
	}

	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
		// Dropping any drag in progress makes the next touch start a new drag, instead of jumping
		// by the gap since the last recorded point.
		dragging = false;
	}

	/**
	 * Control handed back to a player that is down (the revive) brings one ship back.
	 */
	public void setControllable(boolean controllable) {
		this.controllable = controllable;
		if (controllable && !alive) {
			// Flooring lives at 1 lets a revive work even after the last life is gone. respawn
			// also sets controllable again.
			lives = Math.max(lives, 1);
			respawn();
		}
	}

	public void setInvincible(boolean invincible) {
		this.invincible = invincible;
		// Restarting guardFrames gives a fresh full 300 frames when turned on, and clears the
		// count when turned off.
		guardFrames = 0;
	}

	public void setRunAnim(boolean runAnim) {
		this.runAnim = runAnim;
	}

	public void setIdleAnim(boolean idleAnim) {
		this.idleAnim = idleAnim;
	}

	public void updateMovement() {
		// A downed ship does nothing else on this call. With a life left it respawns, and it moves
		// and fires from the next call on.
		if (!alive) {
			if (lives > 0) {
				respawn();
			}
			return;
		}
		updateGuards();
		float oldX = x;
		if (controllable) {
			if (Config.controlScheme == 1) {
				// Tilt steers the ship: an accelerometer X of 2.5 moves it 5 units left, clamped
				// to 0..480.
				x = Math.max(0, Math.min(480, x - Gdx.input.getAccelerometerX() * 2));
			} else {
				followTouch();
			}
		}
		if (runAnim && idleAnim) {
			// Compares with the position before this call's move: moving left shows frame 1,
			// moving right frame 3, and standing still frame 2. Both runAnim and idleAnim must be
			// on.
			setFrame(x < oldX ? IDLE_FRAME - 1 : x > oldX ? IDLE_FRAME + 1 : IDLE_FRAME);
		}
		powerLevel = powerupStack;
		// fireTimer counts calls; it reaches 6 on every sixth call, fires and restarts. While
		// canFire is off, the timer does not advance.
		if (canFire && ++fireTimer >= fireInterval) {
			fireTimer = 0;
			fire();
		}
	}

	private void followTouch() {
		if (!touchEnabled || !Gdx.input.isTouched()) {
			dragging = false;
			return;
		}
		// Screen pixels map to the 480 by 800 field, with y flipped because touch y grows
		// downward. On a 960 by 1600 screen, a touch at (480, 400) maps to (240, 600).
		float touchX = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		float touchY = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		// The ship moves by the change since the last sample, so it keeps its offset from the
		// finger. The first sample of a touch only records the point.
		if (dragging) {
			x = Math.max(0, Math.min(480, x + touchX - lastTouchX));
			y = Math.max(0, Math.min(Assets.gameHeight + 100, y + touchY - lastTouchY));
		}
		dragging = true;
		lastTouchX = touchX;
		lastTouchY = touchY;
	}

	private void respawn() {
		hp = Assets.maxHp;
		alive = true;
		controllable = true;
		ghost = true;
		ghostFrames = ghostLength;
		// Same start point as the constructor.
		setPosition(240, 120);
	}

	private void updateGuards() {
		if (ghostFrames > 0) {
			ghostFrames--;
		}
		// Shield and invincibility share one counter: guardFrames passes 300 on the 301st call
		// with either one on, and both end together.
		if ((shieldActive || invincible) && ++guardFrames > guardLength) {
			shieldActive = false;
			invincible = false;
			guardFrames = 0;
		}
		ghost = ghostFrames > 0 || shieldActive || invincible;
		// Blinks only while ghostFrames counts down: values 5 to 9 of each ten give half alpha.
		// When only a shield or invincibility holds, ghostFrames is 0 and the ship stays opaque.
		color.a = ghost && ghostFrames % 10 >= 5 ? 0.5f : 1;
	}

	/**
	 * The bullet of Assets.bullets at powerupType; each stacked power-up adds two side bullets, up to
	 * three pairs.
	 */
	private void fire() {
		// Clamping to the last template keeps a high powerupType from indexing past
		// Assets.bullets.
		int kind = Math.min(powerupType, Assets.bullets.length - 1);
		// Shots start at the ship's top edge, since y is its centre, and fly up at 12 units per
		// update.
		Assets.playerBulletGroup.addActor(Bullet.create(kind, x, y + height / 2, 0, 12));
		// With powerupStack 2 this gives five bullets: the centre one, plus pairs at x ±12 and ±24
		// drifting ±1 and ±2 sideways.
		for (int n = 1; n <= Math.min(powerupStack, 3); n++) {
			Assets.playerBulletGroup.addActor(Bullet.create(kind, x - 12 * n, y + height / 2, -n, 12));
			Assets.playerBulletGroup.addActor(Bullet.create(kind, x + 12 * n, y + height / 2, n, 12));
		}
	}

	/**
	 * The ship's own count and the Inventory's count are added together.
	 */
	public boolean canUseBombSkill() {
		return bombCount + Inventory.bombCount > 0;
	}

	public boolean canUseAbsorbSkill() {
		return scoreBombCount + Inventory.bombScore > 0;
	}

	public boolean canUseTimeWarpSkill() {
		return timeBombCount + Inventory.bombTime > 0;
	}

	/**
	 * Expects canUseBombSkill() to hold. It spends the ship's own count first; otherwise it takes
	 * one from Inventory and saves it at once.
	 */
	public void activateBombSkill() {
		if (bombCount > 0) {
			bombCount--;
		} else {
			Inventory.bombCount--;
			Inventory.save();
		}
	}

	/**
	 * Same order as activateBombSkill, for the score bomb counts.
	 */
	public void activateAbsorbSkill() {
		if (scoreBombCount > 0) {
			scoreBombCount--;
		} else {
			Inventory.bombScore--;
			Inventory.save();
		}
	}

	/**
	 * Same order as activateBombSkill, for the time bomb counts.
	 */
	public void activateTimeWarpSkill() {
		if (timeBombCount > 0) {
			timeBombCount--;
		} else {
			Inventory.bombTime--;
			Inventory.save();
		}
	}

	/**
	 * Needs a shield in store and none running.
	 */
	public void activateShieldSkill() {
		if (shieldActive || shieldCount + Inventory.shieldCount <= 0) {
			return;
		}
		if (shieldCount > 0) {
			shieldCount--;
		} else {
			Inventory.shieldCount--;
			Inventory.save();
		}
		shieldActive = true;
		// guardFrames restarts so the shield runs its full 300 frames. The counter is shared, so
		// this also extends a running invincibility.
		guardFrames = 0;
	}
}
