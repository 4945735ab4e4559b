/*
 * Drives a running level to check game rules end to end: damage guards and lives, the stage
 * scripts against the assets they name, reuse of bullet and sprite pools, power-up drift and
 * pickup, bomb and shield counts, and the width of points popups. Each test builds its state
 * through LevelTest.level() or Play.start() and advances the game with Play.frames, so every
 * assertion reads state only after those frames ran. Several tests write static fields in Assets,
 * Inventory and DataStore directly; the script test clears DataStore again at its end.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.data.DataStore;
import app.data.ScriptEvent;
import app.game.render.actor.Bullet;
import app.game.render.actor.Enemy;
import app.game.render.actor.Item;
import app.game.render.actor.Player;
import app.render.HeadAnimator;
import app.scene.FallingSprite;
import app.util.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Makes a bullet of type 3 at the player's own position and adds it to the enemy bullet group;
	 * the callers expect it to meet the player within 40 frames.
	 */
	private static Bullet enemyBulletAt(Player player) {
		Bullet bullet = Bullet.create(3, player.x, player.y, 0, 0);
		Assets.enemyBulletGroup.addActor(bullet);
		return bullet;
	}

	@Test
	public void guardsKeepHitsHarmlessAndALostLifeComesBackUntilNoneIsLeft() {
		GameScene scene = LevelTest.level();
		Player player = scene.player;
		// While invincible, the bullet must be gone after 40 frames and hp must still equal
		// Assets.maxHp.
		player.setInvincible(true);
		Play.frames(40);
		Bullet bullet = enemyBulletAt(player);
		Play.frames(40);
		assertFalse(bullet.isAlive());
		assertEquals(Assets.maxHp, player.hp, 0);

		player.setInvincible(false);
		Play.frames(40);
		enemyBulletAt(player);
		Play.frames(40);
		// Without the guard the same hit must cost at least 10 hp.
		assertTrue(player.hp <= Assets.maxHp - 10);

		Enemy rammer = (Enemy) Assets.enemyCache.get("enemyC").clone();
		// The clone starts 5 units above the player. The ram costs a whole life: the counter shows
		// 2, hp is back at maxHp, and the player stays alive as a ghost.
		rammer.setPosition(player.x, player.y + 5);
		scene.addEnemy(rammer);
		Play.frames(40);
		assertEquals(2, LevelTest.shown(scene, "numFontLife"));
		assertEquals(Assets.maxHp, player.hp, 0);
		assertTrue(player.isAlive() && player.ghost);

		HeadAnimator head = (HeadAnimator) scene.hud.stage.findActor("head");
		// Each shootDown costs one more life. At left 1 the player lives; at left 0 the counter
		// shows 0, the player is dead and the head plays animation 2.
		for (int left = 1; left >= 0; left--) {
			AroundLevelTest.shootDown(scene);
			assertEquals(left, LevelTest.shown(scene, "numFontLife"));
			assertEquals(left > 0, player.isAlive());
			assertEquals(left > 0, head.currentAnimation() != 2);
		}
		assertEquals(0, player.hp, 0);
	}

	@Test
	public void everyStageScriptNamesRolesMessagesMusicAndSoundsThatExist() {
		Play.start();
		Play.until(app.screen.achievement.MainMenuScreen.class, 8);
		for (byte stage = 0; stage <= Assets.maxLevel; stage++) {
			// Cleared before each load so one stage's role names and events don't carry into the
			// next.
			DataStore.clear();
			new StageLoader().loadScript(stage);
			assertTrue(DataStore.roleNames.size() > 0);
			for (String role : DataStore.roleNames) {
				// Each role must have region index 0 in its enemy atlas; the role name is the
				// failure message.
				assertTrue(role, Utils.loadAtlas(Assets.enemyPath, role, false).findRegion(role, 0) != null);
			}
			for (ScriptEvent event : DataStore.events) {
				// Type 3 events name music files, and opening the file is the only check there.
				// Type 4 must name a key in Assets.soundCache and type 7 a region of the message
				// atlas.
				if (event.type == 3) {
					Gdx.audio.newMusic(Gdx.files.internal(Assets.musicPath + DataStore.getString(event.args[0])));
				} else if (event.type == 4) {
					assertTrue(Assets.soundCache.containsKey(DataStore.getString(event.args[0])));
				} else if (event.type == 7) {
					String message = DataStore.getString(event.args[0]);
					assertTrue(message, app.screen.achievement.Assets.getInstance().messageAtlas.findRegion(message) != null);
				}
			}
		}
		DataStore.clear();
	}

	@Test
	public void poolsReuseDeadSlotsAndGrowWhenFull() {
		LevelTest.level();
		// A two-slot pool: a and b fill slots 0 and 1. c finds no free slot, so the pool grows to
		// 4 and c takes slot 2 with the damage of bullet type 4. Once a is inactive, d reuses slot
		// 0 and the length stays 4.
		Assets.bulletPool = new Bullet[2];
		Bullet a = Bullet.create(0, 0, 0, 0, 0);
		Bullet b = Bullet.create(0, 0, 0, 0, 0);
		assertSame(b, Assets.bulletPool[1]);
		Bullet c = Bullet.create(4, 0, 0, 0, 0);
		assertEquals(4, Assets.bulletPool.length);
		assertSame(c, Assets.bulletPool[2]);
		assertEquals(Assets.bullets[4].damage, c.damage);
		a.setActive(false);
		Bullet d = Bullet.create(1, 0, 0, 0, 0);
		assertSame(d, Assets.bulletPool[0]);
		assertEquals(4, Assets.bulletPool.length);

		TextureAtlas effects = Utils.loadAtlas(Assets.effectPath, "sceneEffect", false);
		TextureRegion cloud2 = effects.findRegion("cloud2");
		Assets.sprites = new FallingSprite[] { new FallingSprite(effects.findRegion("cloud"), 0, 900, 1), new FallingSprite(effects.findRegion("cloud"), 0, 900, 1) };
		// With both sprites dead, obtain must reuse one of them and give it the cloud2 region.
		Assets.sprites[0].setAlive(false);
		Assets.sprites[1].setAlive(false);
		assertSame(cloud2, Play.field(FallingSprite.obtain(cloud2, 0, 900, 1), "region"));
	}

	@Test
	public void powerUpsTurnWhileTheyDriftSkillsSpendThePlayersCountFirstAndPointsShowInFullDigits() {
		GameScene scene = LevelTest.level();
		// One tenth of the num02 strip's width; a three-digit popup must be three times this wide.
		int digits = app.screen.achievement.Assets.getInstance().num02Atlas.findRegion("num02").getRegionWidth() / 10;
		Player player = scene.player;
		Item powerup = Item.create(0, 240, 400);
		assertEquals(0, powerup.type);
		// 60 updates must turn the item to powerupKind 1 and move it from y 400 to 280, 2 units
		// per update on average.
		for (int n = 0; n < 60; n++) {
			powerup.update(scene);
		}
		assertEquals(1, powerup.powerupKind);
		assertEquals(280, powerup.y, 0);
		powerup.x = player.x;
		powerup.y = player.y;
		Assets.itemGroup.addActor(powerup);
		Play.frames(40);
		assertEquals(1, player.powerupType);
		assertEquals(0, player.powerupStack);

		// With one bomb on each side, the first use spends the player's count and leaves Inventory
		// at 1, so the skill is still usable. The second spends Inventory, saved as bombNum 0 in
		// the .props preferences.
		player.bombCount = 1;
		Inventory.bombCount = 1;
		player.activateBombSkill();
		assertEquals(0, player.bombCount);
		assertEquals(1, Inventory.bombCount);
		assertTrue(player.canUseBombSkill());
		player.activateBombSkill();
		assertEquals(0, Inventory.bombCount);
		assertEquals(0, Play.prefs(".props").getInt("bombNum", -1));
		assertFalse(player.canUseBombSkill());

		// With no shields on either side the shield skill must not turn on.
		player.shieldCount = 0;
		Inventory.shieldCount = 0;
		player.activateShieldSkill();
		assertFalse(player.shieldActive);

		NumberActor shown = null;
		// Two points items are picked up in turn; the last popup in messageStage after the second
		// must show a three-digit number.
		for (int n = 0; n < 2; n++) {
			Assets.itemGroup.addActor(Item.create(LevelTest.itemIndex(7), player.x, player.y));
			Play.frames(40);
			Stage messages = (Stage) Play.field(scene.popups, "messageStage");
			shown = (NumberActor) Play.field(messages.getActors().get(messages.getActors().size() - 1), "numberActor");
		}
		assertEquals(3 * digits, shown.getTextWidth(), 0);
	}
}
