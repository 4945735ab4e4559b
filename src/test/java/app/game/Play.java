/*
 * Drives the game under Robolectric. start resets the static settings the game keeps across runs
 * and builds the activity, and listen puts a recorder in front of the message listener. frames
 * advances the main looper in 20 ms steps and logs screen changes. touch, drag and back send
 * Android input to the activity. game and screen reach the running game through the libGDX
 * application's private listener field. start must come before the other methods, since most of
 * them read activity.
 */
package app.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.data.DataStore;
import app.util.AudioManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.melbetix.aircraft.fighter.RaidenAndroid;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: starts the program as Android would, plays frames and touches the screen.
 */
public class Play {

	public static RaidenAndroid activity;
	public static ActivityController<RaidenAndroid> controller;
	/** The codes of the messages the game sent, in order. */
	public static final List<Integer> messages = new ArrayList<Integer>();
	/** The screens the game has shown since the start, in order. */
	public static final List<GameScreen> screens = new ArrayList<GameScreen>();

	/**
	 * Builds the activity with the game's static state as a new process has it, and records the
	 * messages the game sends on their way to the Android side.
	 */
	public static RaidenAndroid start() {
		return start(Robolectric.buildActivity(RaidenAndroid.class));
	}

	/**
	 * The same with an activity built, and perhaps set up, by the caller. The activity started
	 * before ends first, as a closed process would.
	 */
	public static RaidenAndroid start(ActivityController<RaidenAndroid> controller) {
		// The previous activity is destroyed only if it is still alive, so its game stops before
		// the next one starts.
		if (Play.controller != null && !Play.controller.get().isDestroyed()) {
			Play.controller.pause().stop().destroy();
		}
		// These statics outlive an activity within one JVM, and resetting them makes each start
		// look like a fresh process. Difficulty 3 is the level AroundLevelTest relies on for the
		// revive offer.
		Config.firstStart = true;
		Config.controlScheme = 0;
		Config.vibrateEnabled = true;
		Config.particlesEnabled = true;
		Config.activated = false;
		Config.difficulty = 3;
		AudioManager.volume = 1;
		Assets.levelId = 1;
		Assets.soundOn = true;
		Assets.introPlayed = false;
		Assets.rated = false;
		Assets.soundCache.clear();
		Assets.barrages = null;
		MessageDispatcher.signedIn = false;
		RaidenAndroid.gameHelper = null;
		RaidenAndroid.canShowLoginDialog = true;
		RaidenAndroid.loginDialogCount = 0;
		messages.clear();
		screens.clear();
		DataStore.clear();
		Assets.enemyCache.clear();
		Play.controller = controller;
		// setup runs create, start, postCreate, resume and visible in that order, so the game is
		// running when it returns.
		activity = controller.setup().get();
		// Must come after setup so it wraps the listener in place at that point.
		listen();
		return activity;
	}

	/** Records the messages the game sends on their way to the Android side. */
	public static void listen() {
		final MessageListener android = MessageDispatcher.listener;
		// Each code is recorded and then passed on, so the Android side still receives it. Calling
		// listen twice records every code twice.
		MessageDispatcher.listener = (code, params) -> {
			messages.add(code);
			android.onMessage(code, params);
		};
	}

	/** The game's Preferences file of that name, as SharedPreferences. */
	public static SharedPreferences prefs(String name) {
		// Mode 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/** A private field of an object, for what the game keeps to itself. */
	public static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the object's own class, so a field declared in a
			// superclass ends in an AssertionError.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static BaseGame game() {
		try {
			// libGDX's AndroidApplication keeps the ApplicationListener in a private field named
			// listener, and here it must be a BaseGame.
			Field f = AndroidApplication.class.getDeclaredField("listener");
			f.setAccessible(true);
			return (BaseGame) f.get(activity);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static GameScreen screen() {
		return game().currentScreen;
	}

	/** Plays the frames of that many milliseconds, noting each screen the game switches to. */
	public static void frames(long millis) {
		// Each step idles the main looper for 20 ms of the scheduler's clock and runs whatever
		// became due, so 100 ms is five steps. A value not divisible by 20 rounds up: 50 gives
		// three steps, or 60 ms.
		for (long t = 0; t < millis; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// Compared by identity, so a new screen of the same class counts as a switch.
			if (screens.isEmpty() || screens.get(screens.size() - 1) != screen()) {
				screens.add(screen());
			}
		}
	}

	/** True when the game has shown a screen of that class since the start. */
	public static boolean shown(Class<?> screenClass) {
		for (GameScreen s : screens) {
			if (screenClass.isInstance(s)) return true;
		}
		return false;
	}

	/** Plays frames until the screen is of that class, failing after the given seconds. */
	public static <T extends GameScreen> T until(Class<T> screenClass, int seconds) {
		return until(screenClass, null, seconds);
	}

	/** Plays frames until a screen of that class other than old shows. */
	public static <T extends GameScreen> T until(Class<T> screenClass, GameScreen old, int seconds) {
		// Each try plays 100 ms of frames, giving seconds × 10 tries; 5 s gives 50. When old is
		// given, that same screen object keeps the loop going even though its class matches, which
		// is how a restarted GameScene is told apart.
		for (int n = 0; n < seconds * 10 && (!screenClass.isInstance(screen()) || screen() == old); n++) {
			frames(100);
		}
		if (!screenClass.isInstance(screen())) {
			throw new AssertionError("screen is " + screen().getClass().getSimpleName() + ", not " + screenClass.getSimpleName());
		}
		return screenClass.cast(screen());
	}

	private static View view() {
		// The first child of the activity's content frame is the view that receives the touch
		// events.
		return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Screen coordinates of a point of a 480 x 800 stage. */
	private static float[] screenPoint(float stageX, float stageY) {
		// Scales a 480 × 800 stage point to the surface and flips y, because stage y grows upward
		// and screen y grows downward. On a 960 × 1600 surface, stage point 240, 400 becomes 480,
		// 800, and stage y 0 becomes screen y 1600.
		return new float[] { stageX * Gdx.graphics.getWidth() / 480f, Gdx.graphics.getHeight() - stageY * Gdx.graphics.getHeight() / 800f };
	}

	private static void event(int action, float stageX, float stageY) {
		float[] p = screenPoint(stageX, stageY);
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and the last argument is the meta state.
		view().dispatchTouchEvent(MotionEvent.obtain(now, now, action, p[0], p[1], 0));
	}

	/** Touches the stage point down and up again. */
	public static void touch(float stageX, float stageY) {
		event(MotionEvent.ACTION_DOWN, stageX, stageY);
		// Down and up go out back to back with no frames between them, as a quick tap.
		event(MotionEvent.ACTION_UP, stageX, stageY);
	}

	/** Touches the middle of an actor drawn at its x, y (a corner, or the centre for game actors). */
	public static void touch(Actor actor) {
		// Adds half the actor's size and each ancestor's offset to get a stage point. An actor at
		// 100, 200 sized 80 × 40 inside a group at 10, 0 is touched at 150, 220.
		float x = actor.x + actor.width / 2, y = actor.y + actor.height / 2;
		for (Actor a = actor.parent; a != null; a = a.parent) {
			x += a.x;
			y += a.y;
		}
		touch(x, y);
	}

	public static void touch(Stage stage, String name) {
		Actor actor = stage.findActor(name);
		// Fails with the actor's name instead of a NullPointerException when the stage lacks it.
		if (actor == null) throw new AssertionError("no actor " + name);
		touch(actor);
	}

	/** A drag from one stage point to another, in steps, with frames between. */
	public static void drag(float fromX, float fromY, float toX, float toY) {
		event(MotionEvent.ACTION_DOWN, fromX, fromY);
		// The 60 ms of frames after each event let the game see each position. The five moves
		// cover the path in equal parts, so going from 240 to 300 steps x by 12.
		frames(60);
		for (int i = 1; i <= 5; i++) {
			event(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5);
			frames(60);
		}
		event(MotionEvent.ACTION_UP, toX, toY);
	}

	public static void back() {
		// A back press is a down and then an up KeyEvent sent through the activity's dispatch,
		// with no frames played in between.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
