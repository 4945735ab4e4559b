/*
 * Drives the game's screens as a libGDX ApplicationListener: create picks the first screen from
 * Config.screenType, setScreen swaps screens, and each lifecycle call is passed on to the current
 * screen. Each render frame first drains MessageDispatcher's queue, then updates and draws the
 * screen, and then sleeps to hold the rate near 37 frames per second.
 */
package app.game;

import app.hud.ChannelLogoScreen;
import app.hud.CpLogoScreen;
import app.screen.achievement.LoadingScreen;
import app.screen.achievement.MainMenuScreen;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

public abstract class BaseGame implements ApplicationListener {

	GameScreen currentScreen;
	/**
	 * Integer division gives a target of 27 ms per frame.
	 */
	long frameTimeMs = 1000 / 37;
	public static int frameCount;

	/**
	 * The old screen is paused and disposed before the new one is loaded and shown. currentScreen
	 * must already have been set by create.
	 */
	public void setScreen(GameScreen screen) {
		currentScreen.pause();
		currentScreen.dispose();
		currentScreen = screen;
		if (!currentScreen.isLoaded()) {
			// Only an exact LoadingScreen, not a subclass, queues MSG_CODE_1 before it loads. The
			// listener receives that message at the start of the next render call.
			if (currentScreen.getClass().toString().equals(LoadingScreen.class.toString())) {
				MessageDispatcher.enqueue(MessageDispatcher.MSG_CODE_1, null);
			}
			currentScreen.load();
		}
		currentScreen.show();
	}

	@Override
	public void create() {
		switch (Config.screenType) {
		case 0:
			currentScreen = new MainMenuScreen(this);
			break;

		case 1:
			currentScreen = new CpLogoScreen(this);
			break;

		case 2:
			currentScreen = new ChannelLogoScreen(this);
			break;

		default:
			currentScreen = new ChannelLogoScreen(this);

			break;
		}
		if (!currentScreen.isLoaded()) {
			currentScreen.load();
		}
		currentScreen.show();
	}

	@Override
	public void resume() {
		currentScreen.resume();
	}

	@Override
	public void render() {
		MessageDispatcher.dispatch();
		long startTime = System.currentTimeMillis();
		currentScreen.update(Gdx.graphics.getDeltaTime());
		currentScreen.render(Gdx.graphics.getDeltaTime());
		frameCount++;
		long endTime = System.currentTimeMillis(); // 结束全部渲染之后的时间
		long elapsedTime = endTime - startTime;// 计算处理所耗时间
		long timeToSleep = frameTimeMs - elapsedTime; // 取得你的间隔时间减去处理所耗的时间
		// Each frame sleeps for at least 1 ms. For example, 40 ms of work gives 27 - 40 = -13,
		// which is raised to 1.
		if (timeToSleep < 1) {
			timeToSleep = 1;
		}
		if (timeToSleep > 0) {// 如果有必要则转眠
			try {
				Thread.sleep(timeToSleep);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	@Override
	public void resize(int width, int height) {
		currentScreen.resize(width, height);
	}

	@Override
	public void pause() {
		currentScreen.pause();
	}

	@Override
	public void dispose() {
		currentScreen.dispose();
	}
}
