/*
 * Starts the program and checks that Play.until(MainMenuScreen.class, 8) reaches the menu and that
 * it holds all seven buttons, btn1 through btn7.
 */
package app.game;

import static org.junit.Assert.assertNotNull;

import app.screen.achievement.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startReachesTheMainMenuWithItsButtons() {
		Play.start();
		MainMenuScreen menu = Play.until(MainMenuScreen.class, 8);
		for (String button : new String[] { "btn1", "btn2", "btn3", "btn4", "btn5", "btn6", "btn7" }) {
			assertNotNull(button, menu.stage.findActor(button));
		}
	}
}
