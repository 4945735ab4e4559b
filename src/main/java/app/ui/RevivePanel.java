/*
 * Shows a countdown panel built on a main stage, a pop-up window stage and a CoinShopScreen. The
 * `state` field decides which of these render() draws and which one setState() gives input to. In
 * STATE_MAIN each frame ticks a countdown of ten steps, one click sound per step. When the
 * countdown reaches zero, when the rated flag is set or when the coin button is touched, the game
 * switches to its game-over state. Touching the thanks button resumes play. reset() restores the
 * countdown and state so the panel can be shown again.
 */
package app.ui;

import app.game.GameScene;
import app.game.GamePrefs;
import app.game.MessageDispatcher;
import app.game.NumberActor;
import app.screen.achievement.Assets;
import app.ui.purchase.CoinShopScreen;
import app.util.AudioManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

//复活界面
public class RevivePanel {
	// 状态值
	public byte state;
	// 购买使用者界面
	public CoinShopScreen coinShop;
	// UI舞台
	public Stage mainStage;
	// UI舞台(弹出窗口)
	public Stage windowStage;

	// 返回按钮
	TextureRegion closeRegion;
	// 窗口
	TextureRegion windowRegion;
	// 提示信息
	TextureRegion noCoinRegion;
	// 购买金币
	TextureRegion getCoinRegion;
	// 免费金币
	TextureRegion freeCoinRegion;
	// 金币图标
	TextureRegion coinRegion;
	// 图标背景
	TextureRegion coinBgRegion;
	// 音效
	private Sound pickupSound;
	// 音效
	private Sound clickSound;
	/**
	 * Millisecond timestamp of the last countdown tick. Setting it to the current time during
	 * setup makes the first tick wait 1200 ms, while reset() sets it to 0 so the next tick fires
	 * on the first frame.
	 */
	private long lastClickTime;

	// 倒数初始值
	private final byte COUNTDOWN_SECONDS = 10;

	// 状态常量
	// 主界面
	public final byte STATE_MAIN = 0;
	// 仅绘制主界面
	public final byte STATE_IDLE = 4;
	// 弹窗
	public final byte STATE_WINDOW = 1;
	// 商店界面
	public final byte STATE_RESUME = 3;
	/**
	 * Ten ticks, each more than 1200 ms apart, so the countdown expires after at least 12 seconds
	 * in STATE_MAIN.
	 */
	private int countdown = COUNTDOWN_SECONDS;
	// 游戏界面对象
	public GameScene game;

	public RevivePanel(GameScene game) {
		// 发送消息
		MessageDispatcher.enqueue(MessageDispatcher.MSG_CODE_5, null);
		this.game = game;
		initUi();
	}

	private void initUi() {
		// 背景区域
		AtlasRegion menuBgRegion = (AtlasRegion) Assets.getInstance().pauseBgAtlas
				.findRegion("pauseBg");
		// 金币区域
		TextureRegion btnCoinRegion = Assets.getInstance().countdownAtlas
				.findRegion("coin");
		// 谢谢提示
		TextureRegion lableThanks = Assets.getInstance().countdownAtlas
				.findRegion("thanks");
		// 倒数提示区域(未使用)
		Assets.getInstance().menuTipsAtlas3.findRegion("countDownTip");
		// 好评区域
		TextureRegion labelFivePoints = Assets.getInstance().menuTipsAtlas3
				.findRegion("fivepoints");
		// 评论提示
		TextureRegion rateTipsRegion = Assets.getInstance().optionAtlas
				.findRegion("ratetips");
		// 提示窗口
		windowRegion = Assets.getInstance().storeAtlas
				.findRegion("button-tipwindows");
		// 关闭按钮
		closeRegion = Assets.getInstance().storeAtlas.findRegion("button-x");
		// 商店金币图标
		coinRegion = Assets.getInstance().storeAtlas.findRegion("coin");
		// 金币图标背景
		coinBgRegion = Assets.getInstance().storeAtlas.findRegion("coinBg");
		// 购买金币按钮
		getCoinRegion = Assets.getInstance().storeLabelAtlas
				.findRegion("button-getcoin");
		// 免费获得金币
		freeCoinRegion = Assets.getInstance().storeLabelAtlas
				.findRegion("button-freecoin");
		// 不足提示
		noCoinRegion = Assets.getInstance().storeLabelAtlas
				.findRegion("label-notenough");
		if (coinShop == null) {
			// The shop receives this panel. STATE_RESUME depends on it for both input and
			// rendering.
			coinShop = new CoinShopScreen(this);
		}

		mainStage = new Stage(480, 800, true);

		// 添加背景
		Image imgBg = new Image(menuBgRegion, Scaling.none, 1, "bg");
		imgBg.x = 0;
		imgBg.y = 0;
		imgBg.color.a = 0.8f;
		mainStage.addActor(imgBg);

		Image imgRateTips = new Image(rateTipsRegion, Scaling.none,
				1, "bg");
		imgRateTips.x = mainStage.width() / 2 - rateTipsRegion.getRegionWidth()
				/ 2;
		// 800 * 7 / 10 + 40 puts the rate tips at y = 600.
		imgRateTips.y = mainStage.height() * 7 / 10 + 40;
		mainStage.addActor(imgRateTips);

		AtlasRegion num04Region = Assets.getInstance().num04Atlas
				.findRegion("num04");
		NumberActor numCountdown = new NumberActor(num04Region, 1,
				"numFontCountdown");
		numCountdown.x = 240;
		numCountdown.y = 310;
		// The digit shown is fixed at 5, and nothing in this class updates it as the countdown
		// runs.
		numCountdown.setValue(5);
		mainStage.addActor(numCountdown);

		Image imgLabelFivePoints = new Image(labelFivePoints, Scaling.fill,
				1, "five");
		imgLabelFivePoints.x = mainStage.width() / 2 - labelFivePoints.getRegionWidth()
				/ 2;
		imgLabelFivePoints.y = 310;
		mainStage.addActor(imgLabelFivePoints);

		Image imgBtnThanks = new Image(lableThanks, Scaling.none, 1,
				"btnCoin") {
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				// Zeroing countdown makes updateCountdown take its expiry branch if this panel is
				// rendered in STATE_MAIN again.
				countdown = 0;
				GamePrefs.saveRated();
				MessageDispatcher
						.enqueue(MessageDispatcher.MSG_CODE_3, null);
				resumeGame();
				return false;
			}
		};
		imgBtnThanks.x = mainStage.width() / 2 - btnCoinRegion.getRegionWidth() / 2;
		// 800 * 2 / 10 + 70 puts the thanks button at y = 230, above the coin button at 150.
		imgBtnThanks.y = mainStage.height() * 2 / 10 + 70;
		mainStage.addActor(imgBtnThanks);

		Image imgBtnCoin = new Image(btnCoinRegion, Scaling.none, 1,
				"btnCoin") {
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				// Skips the rest of the countdown and goes straight to the game-over menu, with
				// the same three steps as the expiry branch of updateCountdown.
				game.setState(game.stateGameOver);
				game.gameOverMenu.returnToMain();
				Gdx.input.setInputProcessor(game.gameOverMenu.stage);
				return true;
			}
		};
		imgBtnCoin.x = mainStage.width() / 2 - btnCoinRegion.getRegionWidth() / 2;
		imgBtnCoin.y = mainStage.height() * 2 / 10 - 10;
		mainStage.addActor(imgBtnCoin);

		Image imgCoinBg = new Image(coinBgRegion, Scaling.none, 1,
				"imgCoinBg");
		imgCoinBg.x = mainStage.width() / 2 - coinBgRegion.getRegionWidth() / 2
				+ 215;
		imgCoinBg.y = 5;

		Image imgCoin = new Image(coinRegion, Scaling.none, 1,
				"imgCoin");
		imgCoin.x = 375;
		imgCoin.y = 10;

		AtlasRegion numRegion = Assets.getInstance().num05Atlas
				.findRegion("num05");
		NumberActor numCoin = new NumberActor(numRegion, 8, "numCoin");
		numCoin.x = 425;
		numCoin.y = 27;

		// lastClickTime is set here so the countdown's first tick waits a full interval.
		lastClickTime = System.currentTimeMillis();
		clickSound = AudioManager.loadSound("click1.ogg");
		pickupSound = AudioManager.loadSound("pickup_coin.ogg");

		// Must run after windowRegion, noCoinRegion, closeRegion and getCoinRegion are assigned
		// above, because the window is built from them.
		initWindow();
	}

	private void initWindow() {
		windowStage = new Stage(480, 800, true);

		Image imgWindow = new Image(windowRegion, Scaling.none, 1,
				"imgWindow");
		imgWindow.x = windowStage.width() / 2 - windowRegion.getRegionWidth()
				/ 2;
		imgWindow.y = windowStage.height() / 2 - windowRegion.getRegionHeight()
				/ 2;
		windowStage.addActor(imgWindow);

		Image imgNoCoin = new Image(noCoinRegion, Scaling.none, 1,
				"imgWindow");
		imgNoCoin.x = windowStage.width() / 2 - noCoinRegion.getRegionWidth()
				/ 2;
		imgNoCoin.y = windowStage.height() / 2 - noCoinRegion.getRegionHeight()
				/ 2 + 50;
		windowStage.addActor(imgNoCoin);

		Image btnCancel = new Image(closeRegion, Scaling.none, 1,
				"btnCancel") {

			@Override
			public boolean touchDown(float x, float y, int pointer) {
				setState(STATE_MAIN);
				return false;
			}
		};
		// The window is centred at (240, 400), so half its width plus 175 places the close button
		// near the window's right edge. For example, a 400-wide window puts it at x = 375, while
		// the window ends at 440.
		btnCancel.x = windowRegion.getRegionWidth() / 2 + 240 - 65;
		btnCancel.y = windowRegion.getRegionHeight() / 2 + 400 - 70;
		windowStage.addActor(btnCancel);

		Image btnBuyCoin = new Image(getCoinRegion, Scaling.none, 1,
				"trGetcoin") {

			@Override
			public boolean touchDown(float x, float y, int pointer) {
				return false;
			}
		};
		btnBuyCoin.x = 240 - getCoinRegion.getRegionWidth() / 2;
		btnBuyCoin.y = 400 - windowRegion.getRegionHeight() / 2 + 30;
		windowStage.addActor(btnBuyCoin);
	}

	// /切换到下一个界面
	public void setState(byte targetState) {
		state = targetState;

		switch (targetState) {
		case STATE_MAIN: {
			Gdx.input.setInputProcessor(mainStage);
		}
			break;
		case STATE_WINDOW: {
			Gdx.input.setInputProcessor(windowStage);
		}
			break;
		case STATE_IDLE: {

		}
			break;
		case STATE_RESUME: {
			// Requires coinShop to be set, which the constructor ensures through initUi.
			Gdx.input.setInputProcessor(coinShop.shopStage);
		}
			break;
		default:
			break;
		}
	}

	// 继续游戏
	private void resumeGame() {
		AudioManager.playSound(pickupSound);
		game.resumeGame();
	}

	public void reset() {
		// lastClickTime = 0 makes the first tick fire at once, so the click sound plays and
		// countdown drops to 9 on the first frame.
		countdown = COUNTDOWN_SECONDS;
		lastClickTime = 0;
		state = STATE_MAIN;
	}

	// / 每帧检查倒计时
	private void updateCountdown() {
		// Runs every frame before the flag is read, so a rating saved elsewhere takes effect on
		// the next frame.
		GamePrefs.loadRated();
		// When the flag is set, the countdown is skipped and the panel goes straight to the game-over
		// menu, without playing the tick sound.
		if (app.game.Assets.rated) {
			game.setState(game.stateGameOver);
			game.gameOverMenu.returnToMain();
			Gdx.input.setInputProcessor(game.gameOverMenu.stage);

			return;
		}
		// 倒计时未结束时每1200毫秒播放一次点击音效
		if (countdown > 0) {
			// Ticks only after more than 1200 ms have passed. With lastClickTime at 1000, a frame
			// at 2100 does nothing and one at 2201 plays the click and decrements.
			if (System.currentTimeMillis() - lastClickTime > 1200) {
				lastClickTime = System.currentTimeMillis();
				AudioManager.playSound(clickSound);
				countdown--;
			}
		} else {
			game.setState(game.stateGameOver);
			game.gameOverMenu.returnToMain();
			Gdx.input.setInputProcessor(game.gameOverMenu.stage);
		}
	}

	/**
	 * Called once per frame. STATE_WINDOW draws the window over the main stage, STATE_IDLE draws
	 * the main stage without running the countdown, and STATE_RESUME hands drawing entirely to the
	 * shop.
	 */
	public void render() {
		switch (state) {
		case STATE_MAIN: {
			updateCountdown();
			renderMain();
		}
			break;
		case STATE_WINDOW: {
			renderMain();
			windowStage.draw();
			windowStage.act(Gdx.graphics.getDeltaTime());
		}
			break;
		case STATE_IDLE: {
			renderMain();

		}
			break;
		case STATE_RESUME: {
			coinShop.render();
		}
			break;
		default:
			break;
		}
	}

	private void renderMain() {

		// Drawing happens before act(), so changes made by actions this frame appear on the next
		// frame.
		mainStage.draw();
		mainStage.act(Gdx.graphics.getDeltaTime());
	}

}
