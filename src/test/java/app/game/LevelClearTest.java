/*
 * Robolectric tests of finishing levels. Killing the boss leads to the score board, saves score,
 * rank and achievements, and continues to the next level. Clearing the last level goes through the
 * ending back to the menu. A first start runs the tutorial as level 0. clear is shared by the
 * first two tests and leaves the boss-kill score in cleared.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.hud.EndingScreen;
import app.screen.achievement.MainMenuScreen;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelClearTest {

	/**
	 * Static so that clear can return the stage and still hand back the kill score; each test
	 * reads it right after calling clear.
	 */
	static int cleared;

	static Stage clear(GameScene scene) {
		cleared = AroundLevelTest.killBoss(scene);
		// Allows up to 200 × 40 = 8000 ms for the result state, then plays 1500 ms more before the
		// board must hold btnContinue.
		for (int n = 0; n < 200 && scene.state != scene.stateResult; n++) {
			Play.frames(40);
		}
		assertEquals(scene.stateResult, scene.state);
		Play.frames(1500);
		assertNotNull(scene.scoreBoard.stage.findActor("btnContinue"));
		return scene.scoreBoard.stage;
	}

	@Test
	public void killingTheBossShowsTheScoreBoardSavesAndContinuesToTheNextLevel() {
		// A stored best of 1000 lets the check below see play raise it to 2500.
		Play.prefs(".score").edit().putInt("score", 1000).commit();
		GameScene scene = LevelTest.level();
		scene.score = 2500;
		Play.frames(100);
		assertTrue(Play.prefs(".ach").getBoolean("KEY_ACH1", false));
		assertEquals(2500, Play.prefs(".score").getInt("score", 0));
		// The popups keep their banners in the private bannerStage; reaching 2500 leaves two there
		// along with KEY_ACH1.
		Stage banners = (Stage) Play.field(scene.popups, "bannerStage");
		assertEquals(2, banners.getActors().size());

		Stage board = clear(scene);
		assertTrue(Play.prefs(".ach").getBoolean("KEY_ACH2", false));
		assertEquals(cleared, Play.prefs(".score").getInt("score", 0));
		// lastscore is at least the boss-kill score, and the next level starts from exactly that
		// value.
		int last = Play.prefs(".lastscore").getInt("lastscore", 0);
		assertTrue(last >= cleared);
		assertTrue(Play.messages.contains(MessageDispatcher.MSG_CODE_8));
		assertNotNull(board.findActor("star"));
		Play.touch(board, "btnContinue");
		// Continuing gives level 2 and stores rank 2.
		GameScene next = Play.until(GameScene.class, scene, 5);
		assertEquals(2, Assets.levelId);
		assertEquals(2, Play.prefs(".rank").getInt("rank", 0));
		assertEquals(last, next.score);
	}

	@Test
	public void clearingTheLastLevelPlaysTheEndingAndReturnsToTheMenu() {
		// With rank 6 stored, btn1 opens level 6, and clearing it leads to the EndingScreen.
		Play.prefs(".rank").edit().putInt("rank", 6).commit();
		GameScene scene = LevelTest.level("btn1");
		assertEquals(6, Assets.levelId);
		Play.touch(clear(scene), "btnContinue");
		Play.until(EndingScreen.class, 3);
		Set<Music> loaded = new HashSet<Music>();
		for (int n = 0; n < 2000 && !(Play.screen() instanceof MainMenuScreen); n++) {
			Play.frames(20);
			// Music.last is collected on each 20 ms step until the menu shows, and exactly two
			// distinct values must turn up.
			loaded.add(Music.last);
		}
		assertTrue(Play.screen() instanceof MainMenuScreen);
		assertEquals(2, loaded.size());
	}

	@Test
	public void theFirstStartPlaysTheTutorialWhoseSkipButtonOpensLevelOne() {
		// No friststart pref is written first, so this start runs as a first start.
		Play.start();
		MainMenuScreen menu = Play.until(MainMenuScreen.class, 8);
		Play.frames(500);
		Play.touch(menu.stage, "btn2");
		GameScene tutorial = Play.until(GameScene.class, 5);
		assertEquals(0, Assets.levelId);
		Play.frames(500);
		// A raw touch at stage point 430, 675 hits the tutorial's skip button, which moves to a
		// new GameScene on level 1.
		Play.touch(430, 675);
		Play.until(GameScene.class, tutorial, 5);
		assertEquals(1, Assets.levelId);
	}
}
