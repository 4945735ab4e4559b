/*
 * Robolectric tests of what surrounds play in a level: the pause menu with its options, help and
 * quit confirmation, the revive panel after death, and the game-over menu. Each test starts a
 * level through LevelTest.level and drives it with Play's touches and frame steps. It then checks
 * GameScene's state, the message codes Play recorded and the saved preferences. die, shootDown and
 * killBoss force outcomes that normal play would take long to reach.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.render.actor.Bullet;
import app.game.render.actor.Enemy;
import app.screen.achievement.MainMenuScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AroundLevelTest {

	/** The actor of that name a screen holds second, where two share a name. */
	static Actor second(Stage stage, String name) {
		// Returns whichever actor with that name is not the one findActor returns, checked by
		// identity, taking the first such actor in the stage's actor order.
		Actor first = stage.findActor(name);
		for (Actor a : stage.getActors()) {
			if (a != first && name.equals(a.name)) return a;
		}
		throw new AssertionError("no second " + name);
	}

	static Stage stageOf(Object screen) {
		// Reads the screen's private stage field by reflection; the cast fails if that field holds
		// anything else.
		return (Stage) Play.field(screen, "stage");
	}

	/** Loses the last ship. */
	static void die(GameScene scene) {
		// With one life left, the single ship lost in shootDown ends the run.
		scene.player.lives = 1;
		shootDown(scene);
	}

	/** Once the player is no ghost, fires at it until a ship is lost, past any hurt flash. */
	static void shootDown(GameScene scene) {
		scene.player.setInvincible(false);
		// The 2000 ms of frames lets a running ghost period end before the first shot.
		Play.frames(2000);
		// The loop stops when lives changes or after 20 shots, which is 20 × 40 = 800 ms of
		// frames.
		float lives = scene.player.lives;
		for (int n = 0; n < 20 && scene.player.lives == lives; n++) {
			// The bullet is spawned on the player's own position so it hits within the next
			// frames. Damage 1000 empties hp in one hit as long as hp is below that.
			Bullet bullet = Bullet.create(3, scene.player.x, scene.player.y, 0, 0);
			bullet.damage = 1000;
			Assets.enemyBulletGroup.addActor(bullet);
			Play.frames(40);
		}
	}

	/** Puts a boss with 1 hp before the player's guns; the score when it fell. */
	static int killBoss(GameScene scene) {
		// Works on a clone, so the cached boss entry is not repositioned or weakened.
		Enemy boss = (Enemy) Assets.enemyCache.get("boss").clone();
		boss.setPosition(scene.player.x, 500);
		boss.hp = 1;
		scene.addEnemy(boss);
		// Allows up to 100 × 20 = 2000 ms of frames for the player's shots to fell the boss and
		// set gameOver. The assert fails if the boss survives.
		for (int n = 0; n < 100 && !scene.gameOver; n++) {
			Play.frames(20);
		}
		assertTrue(scene.gameOver);
		return scene.score;
	}

	@Test
	public void thePauseMenuResumesOpensOptionsAndHelpRetriesAndQuits() {
		GameScene scene = LevelTest.level();
		Play.touch(scene.hud.stage, "btnPause");
		// In these tests, state 1 is paused and state 0 is playing.
		assertEquals(1, scene.state);
		Stage pause = scene.pauseMenu.stage;
		Play.touch(pause, "btnResume");
		Play.frames(100);
		assertEquals(0, scene.state);
		// Messages are cleared so the next check sees only what the back key caused.
		Play.messages.clear();
		Play.back();
		assertEquals(1, scene.state);
		Play.frames(100);
		assertTrue(Play.messages.contains(MessageDispatcher.MSG_CODE_5));

		Play.touch(pause, "btnOption");
		// The options screen is a private field of the pause menu. Toggling particleOn and then
		// cancelling still saves Particle as false, so Cancel keeps the change.
		Play.touch(stageOf(Play.field(scene.pauseMenu, "optionsScreen")), "particleOn");
		Play.touch(stageOf(Play.field(scene.pauseMenu, "optionsScreen")), "btnCancel");
		assertEquals(0, scene.pauseMenu.state);
		assertFalse(Play.prefs(".config").getBoolean("Particle", true));
		Play.touch(pause, "btnHelp");
		Stage help = stageOf(Play.field(scene.pauseMenu, "helpScreen"));
		Play.touch(help, "btnCancel");
		Play.touch(help, "btnCancel");
		assertEquals(0, scene.pauseMenu.state);
		// The == compares identity: the pause stage itself takes input again after help is left.
		assertTrue(Gdx.input.processor == pause);

		// The pause stage holds two btnQuit actors. The other one than findActor's opens the
		// confirm screen, and that screen's second btnCancel goes back to the pause menu.
		Play.touch(second(pause, "btnQuit"));
		Stage confirm = stageOf(Play.field(scene.pauseMenu, "confirmScreen"));
		Play.touch(second(confirm, "btnCancel"));
		assertEquals(0, scene.pauseMenu.state);
		assertTrue(Gdx.input.processor == pause);

		// A score of 700, set before the findActor btnQuit, must be saved under score, since
		// Play.start began with empty game data.
		scene.score = 700;
		Play.touch(pause, "btnQuit");
		// That btnQuit restarts the level, and until waits up to 5 s for a GameScene other than
		// scene.
		GameScene retried = Play.until(GameScene.class, scene, 5);
		Play.frames(200);
		assertEquals(700, Play.prefs(".score").getInt("score", 0));

		Play.touch(retried.hud.stage, "btnPause");
		Play.touch(second(retried.pauseMenu.stage, "btnQuit"));
		// The confirm screen's two btnCancel actors differ. Earlier the second one returned to the
		// pause menu; this findActor one leaves for the main menu within 3 s.
		Play.touch(stageOf(Play.field(retried.pauseMenu, "confirmScreen")), "btnCancel");
		Play.until(MainMenuScreen.class, 3);
	}

	@Test
	public void deathOffersTheRevivePanelWhoseThanksRevivesThenTheGameOverMenu() {
		GameScene scene = LevelTest.level();
		die(scene);
		// Waits up to 100 × 40 = 4000 ms of frames for the revive offer after the last ship is
		// lost.
		for (int n = 0; n < 100 && scene.state != scene.stateRevive; n++) {
			Play.frames(40);
		}
		assertEquals(scene.stateRevive, scene.state);
		// MSG_CODE_0 goes out with the revive offer. The last test checks it is absent when
		// difficulty 1 skips the offer.
		assertTrue(Play.messages.contains(MessageDispatcher.MSG_CODE_0));
		// The findActor btnCoin is the thanks path: it marks the game rated, sends MSG_CODE_3 and
		// revives with one life while the ship is a ghost.
		Play.touch(scene.revivePanel.mainStage, "btnCoin");
		Play.frames(100);
		assertEquals(0, scene.state);
		assertTrue(Play.prefs(".rated").getBoolean("rated", false));
		assertTrue(Play.messages.contains(MessageDispatcher.MSG_CODE_3));
		assertTrue(scene.player.isAlive() && scene.player.ghost);
		assertEquals(1, scene.player.lives, 0);
		float x = scene.player.x;
		// A drag of 100 px moves the ship 100 px within 1, which shows input reaches it after the
		// revive.
		Play.drag(200, 300, 300, 300);
		assertEquals(x + 100, scene.player.x, 1);
		assertEquals(0, scene.state);

		die(scene);
		// The second death ends in the game-over state within 4000 ms of frames, not in another
		// offer.
		for (int n = 0; n < 100 && scene.state != scene.stateGameOver; n++) {
			Play.frames(40);
		}
		assertEquals(scene.stateGameOver, scene.state);
		Stage gameOver = scene.gameOverMenu.stage;
		// The second btnOption sends MSG_CODE_4. The findActor btnOption opens optionPanel, an
		// ExitConfirmPanel. Its second btnCancel returns to the game-over stage, and its findActor
		// btnCancel leaves for the main menu.
		Play.touch(second(gameOver, "btnOption"));
		Play.frames(100);
		assertTrue(Play.messages.contains(MessageDispatcher.MSG_CODE_4));
		Play.touch(gameOver, "btnOption");
		Stage ask = ((app.ui.ExitConfirmPanel) Play.field(scene.gameOverMenu, "optionPanel")).stage;
		Play.touch(second(ask, "btnCancel"));
		assertTrue(Gdx.input.processor == gameOver);
		Play.touch(gameOver, "btnOption");
		Play.touch(((app.ui.ExitConfirmPanel) Play.field(scene.gameOverMenu, "optionPanel")).stage, "btnCancel");
		Play.until(MainMenuScreen.class, 3);
	}

	@Test
	public void theReviveCountdownAndTheCoinButtonEndInTheGameOverMenuAndOtherDifficultiesGoThereAtOnce() {
		GameScene scene = LevelTest.level();
		die(scene);
		for (int n = 0; n < 100 && scene.state != scene.stateRevive; n++) {
			Play.frames(40);
		}
		// Another 3000 ms with no input leaves the revive state in place, so its countdown is
		// longer than that.
		Play.frames(3000);
		assertEquals(scene.stateRevive, scene.state);
		// The second btnCoin, unlike the one the previous test touched, moves to game over at
		// once.
		Play.touch(second(scene.revivePanel.mainStage, "btnCoin"));
		assertEquals(scene.stateGameOver, scene.state);

		// resumeGame, reset and setState put the scene back into a fresh revive offer, so its
		// countdown can be timed.
		scene.resumeGame();
		scene.revivePanel.reset();
		scene.setState(scene.stateRevive);
		long start = System.currentTimeMillis();
		// Allows up to 400 × 100 = 40 000 ms of frames, and the countdown must take more than 10
		// 000 ms before game over.
		for (int n = 0; n < 400 && scene.state != scene.stateGameOver; n++) {
			Play.frames(100);
		}
		assertEquals(scene.stateGameOver, scene.state);
		assertTrue(System.currentTimeMillis() - start > 10000);

		// Difficulty 1 is set before the next game starts from btnResume. Dying in that game gives
		// game over with no MSG_CODE_0 after the messages are cleared.
		Config.difficulty = 1;
		Play.touch(scene.gameOverMenu.stage, "btnResume");
		GameScene next = Play.until(GameScene.class, scene, 5);
		Play.frames(200);
		Play.messages.clear();
		die(next);
		for (int n = 0; n < 100 && next.state != next.stateGameOver; n++) {
			Play.frames(40);
		}
		assertEquals(next.stateGameOver, next.state);
		assertFalse(Play.messages.contains(MessageDispatcher.MSG_CODE_0));
	}
}
