/*
 * Manual run that starts the game through Play and puts a printing listener in front of the one
 * Play installed. It then plays 20 ms frame steps until the wall clock passes the requested
 * seconds, printing each screen change.
 */
package app.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts RaidenAndroid and plays frames for -Dseconds, printing each screen the game switches to
 * and each message it sends to the Android side. Kept out of the test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() {
		Play.start();
		final MessageListener android = MessageDispatcher.listener;
		MessageDispatcher.listener = (code, params) -> {
			System.out.println("message MSG_CODE_" + code + (params == null ? "" : " " + params));
			android.onMessage(code, params);
		};
		GameScreen shown = null;
		// Integer.getInteger reads the system property seconds, with 10 as the default; 10 puts
		// the end 10 000 ms ahead.
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 10);
		while (System.currentTimeMillis() < end) {
			// Compared by identity, so a new instance of the same screen class prints again.
			if (Play.screen() != shown) {
				shown = Play.screen();
				System.out.println("screen " + shown.getClass().getSimpleName());
			}
			Play.frames(20);
		}
	}
}
