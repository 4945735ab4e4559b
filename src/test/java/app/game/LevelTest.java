/*
 * Robolectric tests of play inside a level: enemies, shooting, damage, drops and the HUD; the
 * skill buttons and their saved counts; and tilt control. level writes the friststart pref as
 * false so the chosen menu button goes straight to play. The small helpers count actors in Assets'
 * groups, find item indexes or read the HUD's private displayed values.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.game.render.actor.Bullet;
import app.game.render.actor.Enemy;
import app.game.render.actor.Item;
import app.screen.achievement.MainMenuScreen;
import app.screen.achievement.OptionsScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	/** Starts the program with the tutorial done, then starts a new game. */
	static GameScene level() {
		return level("btn2");
	}

	/** Starts the program with the tutorial done, then touches that menu button to play. */
	static GameScene level(String button) {
		// Writing friststart false before start keeps btn2 from opening the tutorial, as
		// LevelClearTest's first-start test shows.
		Play.prefs(".friststart").edit().putBoolean("friststart", false).commit();
		Play.start();
		MainMenuScreen menu = Play.until(MainMenuScreen.class, 8);
		Play.frames(500);
		Play.touch(menu.stage, button);
		GameScene scene = Play.until(GameScene.class, 5);
		Play.frames(100);
		return scene;
	}

	static int enemies() {
		// Sums all four enemy layer groups, so an enemy counts whichever layer it is on.
		return Assets.enemyLayer0Group.getActors().size() + Assets.enemyLayer1Group.getActors().size()
				+ Assets.enemyLayer2Group.getActors().size() + Assets.enemyLayer3Group.getActors().size();
	}

	static Object shown(GameScene scene, String name) {
		// Reads a HUD actor's private value field, so the check sees what is drawn rather than the
		// scene's own counter.
		return Play.field(scene.hud.stage.findActor(name), "value");
	}

	/**
	 * Returns the position in Assets.items of the first item of that type, which is the index
	 * Item.create takes.
	 */
	static int itemIndex(int type) {
		for (int i = 0; i < Assets.items.length; i++) {
			if (Assets.items[i].type == type) return i;
		}
		throw new AssertionError("no item of type " + type);
	}

	@Test
	public void aLevelPlays() {
		GameScene scene = level();
		Play.frames(400);
		assertTrue(enemies() > 0);
		// The first actor of layer 2 is tracked to check that enemies move down the screen.
		Enemy first = (Enemy) Assets.enemyLayer2Group.getActors().get(0);
		float y = first.y;
		Play.drag(240, 400, 300, 300);
		// The ship follows the drag to x 300 within 1, and its y stays at 20 within 2.
		assertEquals(300, scene.player.x, 1);
		assertEquals(20, scene.player.y, 2);
		assertTrue(first.y < y);
		assertTrue(Assets.playerBulletGroup.getActors().size() > 0);
		boolean exploded = false;
		// Plays up to 400 × 40 = 16 000 ms until an explosion has been seen, the player has lost
		// hp and an item is on screen. The asserts after the loop then show which condition never
		// happened.
		for (int n = 0; n < 400 && !(exploded && scene.player.hp < Assets.maxHp && Assets.itemGroup.getActors().size() > 0); n++) {
			Play.frames(40);
			exploded |= Assets.explosionGroup.getActors().size() > 0;
		}
		assertTrue(exploded);
		assertTrue(scene.killCount > 0 && scene.score > 0);
		assertTrue(scene.player.hp < Assets.maxHp);
		assertTrue(Assets.itemGroup.getActors().size() > 0);
		assertEquals(scene.score, shown(scene, "numFontScore"));
		assertEquals((int) scene.player.lives, shown(scene, "numFontLife"));
		// The hp bar's ratio must equal hp over maxHp within 0.001.
		assertEquals(scene.player.hp / Assets.maxHp, ((HpBarActor) scene.hud.stage.findActor("hpBar")).ratio, 0.001f);

		// btnBomb only appears once the player holds a bomb. Dropping a type-1 item on the ship
		// gives one within 60 ms.
		assertNull(scene.hud.stage.findActor("btnBomb"));
		Assets.itemGroup.addActor(Item.create(itemIndex(1), scene.player.x, scene.player.y));
		Play.frames(60);
		assertEquals(1, scene.player.bombCount);
		assertNotNull(scene.hud.stage.findActor("btnBomb"));
		assertEquals(1, shown(scene, "numBombNum"));
	}

	@Test
	public void theSkillsWorkFromTheirButtonsAndTheBombFromADoubleTapWhileACountIsLeftAndTheStoreOpensTheShop() {
		// One of each stored prop. After use, Inventory's fields read 0 and bombNum is saved back
		// as 0.
		Play.prefs(".props").edit().putInt("bombNum", 1).putInt("bombScoreNum", 1).putInt("bombTimeNum", 1).putInt("shiledNum", 1).commit();
		GameScene scene = level();
		// 1500 ms of frames brings enemies on, so the bomb can raise killCount.
		Play.frames(1500);
		int killed = scene.killCount;
		Play.touch(scene.hud.stage, "btnBomb");
		assertEquals(0, Inventory.bombCount);
		assertEquals(0, Play.prefs(".props").getInt("bombNum", -1));
		assertTrue(scene.killCount > killed);
		// A second touch with no bomb left changes nothing.
		Play.touch(scene.hud.stage, "btnBomb");
		assertEquals(0, Inventory.bombCount);

		Play.frames(300);
		Play.touch(scene.hud.stage, "btnScore");
		assertEquals(0, Inventory.bombScore);
		// btnScore leaves no live enemy bullets: those still in the group must all be dead.
		assertEquals(0, Assets.enemyBulletGroup.getActors().size() - deadBullets());
		Play.touch(scene.hud.stage, "btnTime");
		assertEquals(0, Inventory.bombTime);
		assertTrue(scene.timeWarp);
		Play.touch(scene.hud.stage, "btnShield");
		assertEquals(0, Inventory.shieldCount);
		assertTrue(scene.player.shieldActive);
		Play.frames(40);
		// 40 ms after the shield starts, the player is a ghost.
		assertTrue(scene.player.ghost);

		// This bomb belongs to the player and not to Inventory; two taps at the same point 60 ms
		// apart use it.
		scene.player.bombCount = 1;
		Play.touch(240, 400);
		Play.frames(60);
		Play.touch(240, 400);
		Play.frames(60);
		assertEquals(0, scene.player.bombCount);
		assertEquals(0, Inventory.bombCount);

		Play.touch(scene.hud.stage, "btnStore");
		// State 7 is the shop, and Cancel on its main stage returns to state 0, play.
		assertEquals(7, scene.state);
		Play.frames(100);
		Play.touch(scene.shopScreen.mainStage, "btnCancel");
		assertEquals(0, scene.state);
	}

	@Test
	public void aTiltMovesTheShipOnceTheOptionsChoseTilt() {
		Play.prefs(".friststart").edit().putBoolean("friststart", false).commit();
		Play.start();
		Play.until(MainMenuScreen.class, 8);
		Play.frames(500);
		Play.touch(((MainMenuScreen) Play.screen()).stage, "btn3");
		OptionsScreen options = Play.until(OptionsScreen.class, 3);
		Play.frames(500);
		// controlAcc selects tilt control, and it stays selected when Cancel leaves the options
		// screen.
		Play.touch(options.stage, "controlAcc");
		Play.touch(options.stage, "btnCancel");
		MainMenuScreen menu = Play.until(MainMenuScreen.class, 3);
		Play.frames(500);
		Play.touch(menu.stage, "btn2");
		GameScene scene = Play.until(GameScene.class, 5);
		Play.frames(100);
		float x = scene.player.x;
		SensorManager sensors = (SensorManager) Play.activity.getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer event with x -5 goes to every registered listener. 200 ms later the
		// ship has moved more than 50 px to the right.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] { -5, 0, 8 }).build());
		Play.frames(200);
		assertTrue(scene.player.x > x + 50);
	}

	/**
	 * Counts bullets still in the group that are no longer alive, for the check that btnScore left
	 * none alive.
	 */
	static int deadBullets() {
		int dead = 0;
		for (Actor a : Assets.enemyBulletGroup.getActors()) {
			if (!((Bullet) a).isAlive()) dead++;
		}
		return dead;
	}
}
