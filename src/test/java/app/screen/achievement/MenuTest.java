/*
 * Walks the main menu's buttons through the full program to check what each screen does and what
 * it saves. Each test starts with Play.start(), reaches the menu through menu() and touches actors
 * by name or index. Preferences written before a start are read by that start, which is how saved
 * rank, options and achievements are seeded. Results come from preferences files, static settings
 * in Config and AudioManager, the current screen and the codes recorded in Play.messages.
 */
package app.screen.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import app.game.Config;
import app.game.GameScene;
import app.game.MessageDispatcher;
import app.game.Play;
import app.util.AudioManager;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galbelia.ads.youfly.Dialog_Enter;
import com.galbelia.ads.youfly.util.DataStore;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Waits for the menu screen, then runs 500 more frames before returning it; every touch on the
	 * menu below comes after this.
	 */
	private MainMenuScreen menu() {
		MainMenuScreen menu = Play.until(MainMenuScreen.class, 8);
		Play.frames(500);
		return menu;
	}

	@Test
	public void newGameSavesLevelZeroOnTheFirstStartElseLevelOneAndOpensTheLevel() {
		Play.start();
		// On the first start New Game stops the music, saves rank 0 and opens the level with 3
		// lives through the loading screen. On the next start it saves rank 1.
		Play.touch(menu().stage, "btn2");
		assertFalse(Music.last.isPlaying());
		assertEquals(0, Play.prefs(".rank").getInt("rank", -1));
		assertEquals(3, Play.until(GameScene.class, 3).player.lives, 0);
		assertTrue(Play.shown(LoadingScreen.class));

		Play.start();
		Play.touch(menu().stage, "btn2");
		assertEquals(1, Play.prefs(".rank").getInt("rank", -1));
		Play.until(GameScene.class, 5);
	}

	@Test
	public void continueIsGreyAndInertAtRankOneAndOpensAHigherSavedLevel() {
		Play.start();
		MainMenuScreen menu = menu();
		// With no higher level saved, Continue is tinted to red 0.5, and touching it leaves the
		// menu up even after 1000 frames.
		assertEquals(0.5f, menu.stage.findActor("btn1").color.r, 0);
		Play.touch(menu.stage, "btn1");
		Play.frames(1000);
		assertTrue(Play.screen() instanceof MainMenuScreen);

		// A saved rank of 3 makes Continue open level 3.
		Play.prefs(".rank").edit().putInt("rank", 3).commit();
		Play.start();
		Play.touch(menu().stage, "btn1");
		Play.until(GameScene.class, 5);
		assertTrue(Play.shown(LoadingScreen.class));
		assertEquals(3, app.game.Assets.levelId);
	}

	@Test
	public void optionsSetTheVolumeAndBoxesSaveOnCancelNotOnBackAndAreReadAtTheNextStart() {
		Play.start();
		Play.touch(menu().stage, "btn3");
		OptionsScreen options = Play.until(OptionsScreen.class, 3);
		Play.frames(500);
		// Dragging the slider from x 380 to 190 at y 590 sets the volume near 0.33, within 0.02.
		Play.drag(380, 590, 190, 590);
		assertEquals(0.33f, AudioManager.volume, 0.02f);
		Play.touch(options.stage, "controlAcc");
		Play.touch(options.stage, "VibrateOn");
		Play.touch(options.stage, "particleOn");
		Play.frames(100);
		assertEquals(1, Config.controlScheme);
		assertFalse(Config.vibrateEnabled);
		assertFalse(Config.particlesEnabled);
		// The hooks move to the chosen boxes: x 366 for the control scheme and x 166 for
		// vibration.
		assertEquals(366, options.stage.findActor("controlHook").x, 0);
		assertEquals(166, options.stage.findActor("vibrateHook").x, 0);
		// Cancel saves the choices. The particleOff touch that follows is left by back, so the
		// saved Particle flag stays false.
		Play.touch(options.stage, "btnCancel");
		Play.touch(menu().stage, "btn3");
		options = Play.until(OptionsScreen.class, 3);
		Play.frames(500);
		Play.touch(options.stage, "particleOff");
		Play.back();
		menu();
		assertFalse(Play.prefs(".config").getBoolean("Particle", true));

		// A new start reads back the saved scheme, vibration, particles and volume.
		Play.start();
		assertEquals(1, Config.controlScheme);
		assertFalse(Config.vibrateEnabled);
		assertFalse(Config.particlesEnabled);
		assertEquals(0.33f, AudioManager.volume, 0.02f);
	}

	@Test
	public void achievementsShowScoreAndMarksSlideTwoPagesAndBoard14AsksForTheLeaderboard() {
		// Score 1234 and achievements 1 to 12 except 2, plus 14, are saved before the start so the
		// screen reads them.
		Play.prefs(".score").edit().putInt("score", 1234).commit();
		for (int id = 1; id <= 12; id++) {
			Play.prefs(".ach").edit().putBoolean("KEY_ACH" + id, id != 2).commit();
		}
		Play.prefs(".ach").edit().putBoolean("KEY_ACH14", true).commit();
		Play.start();
		Play.touch(menu().stage, "btn4");
		AchievementScreen screen = Play.until(AchievementScreen.class, 3);
		Play.frames(500);
		assertEquals(1234, Play.field(screen.stage.findActor("numData"), "value"));
		// Mark names count from 0: finished0 stands for achievement 1, which is set, and finished1
		// for achievement 2, which is not.
		assertNotNull(screen.stage.findActor("finished0"));
		assertNull(screen.stage.findActor("finished1"));
		assertFalse(Play.prefs(".ach").getBoolean("KEY_ACH13", false));
		Image board = (Image) screen.stage.findActor("board0");
		float start = board.x;
		// Each btnCancel slides the boards left by one page of 480, so two touches move them 960.
		Play.touch(screen.stage, "btnCancel");
		Play.frames(600);
		assertEquals(start - 480, board.x, 0);
		Play.touch(screen.stage, "btnCancel");
		Play.frames(600);
		assertEquals(start - 960, board.x, 0);
		// With KEY_ACH14 removed, touching board13 sends MSG_CODE_4 and saves KEY_ACH14 as true.
		Play.prefs(".ach").edit().remove("KEY_ACH14").commit();
		Play.touch(screen.stage, "board13");
		Play.frames(200);
		assertTrue(Play.messages.contains(MessageDispatcher.MSG_CODE_4));
		assertTrue(Play.prefs(".ach").getBoolean("KEY_ACH14", false));
		Play.touch(screen.stage, "btnCancel");
		// Once 1 to 12 are all true, reopening the screen sets KEY_ACH13 and shows finished12.
		Play.prefs(".ach").edit().putBoolean("KEY_ACH2", true).commit();
		Play.touch(menu().stage, "btn4");
		screen = Play.until(AchievementScreen.class, 3);
		assertTrue(Play.prefs(".ach").getBoolean("KEY_ACH13", false));
		assertNotNull(screen.stage.findActor("finished12"));
	}

	@Test
	public void helpShowsTwoPagesThenReturns() {
		Play.start();
		Play.touch(menu().stage, "btn5");
		HelpScreen help = Play.until(HelpScreen.class, 3);
		Play.frames(500);
		// btnCancel moves help from state 0 to 1, and a second touch returns to the menu.
		assertEquals((byte) 0, Play.field(help, "state"));
		Play.touch(help.stage, "btnCancel");
		assertEquals((byte) 1, Play.field(help, "state"));
		Play.touch(help.stage, "btnCancel");
		menu();
	}

	@Test
	public void moreButtonsSendTheirMessagesToTheAndroidSide() {
		// A stored list of one market app gives the menu's extra actors something to show.
		DataStore.storeNewJsonString(org.robolectric.RuntimeEnvironment.getApplication(),
				"[{\"name\":\"A\",\"img\":\"http://localhost:1/a.png\",\"type\":\"market\",\"url\":\"market://details?id=a.b\",\"jifen\":\"1\",\"desc\":\"d\"}]");
		Play.start();
		MainMenuScreen menu = menu();
		Play.touch(menu.stage, "btn7");
		Play.frames(100);
		Dialog more = ShadowDialog.getLatestDialog();
		assertTrue(more.isShowing());
		more.dismiss();
		// Actor 8 opens a second dialog and actor 9 starts Dialog_Enter. btn7 and these two leave
		// codes 2, 6 and 7 last in Play.messages.
		Play.touch(menu.stage.getActors().get(8));
		Play.frames(100);
		assertTrue(ShadowDialog.getLatestDialog() != more && ShadowDialog.getLatestDialog().isShowing());
		Play.touch(menu.stage.getActors().get(9));
		Play.frames(100);
		Intent started = shadowOf(Play.activity).getNextStartedActivity();
		assertEquals(Dialog_Enter.class.getName(), started.getComponent().getClassName());
		assertEquals(Arrays.asList(2, 6, 7), Play.messages.subList(Play.messages.size() - 3, Play.messages.size()));
	}

	@Test
	public void backAsksBeforeLeavingAndCancelReturns() {
		Play.start();
		menu();
		// Back opens the exit prompt, and its actor 3 leads back to the menu.
		Play.back();
		ExitConfirmScreen exit = Play.until(ExitConfirmScreen.class, 3);
		Play.frames(500);
		Play.touch(exit.stage.getActors().get(3));
		menu();
	}
}
