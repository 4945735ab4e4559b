/*
 * Builds the end-of-run menu on its own 480 by 800 stage and switches between that stage and an
 * ExitConfirmPanel. Three image buttons act on touch down. The top one saves a beaten best score
 * and restarts in a fresh GameScene, the middle one opens the panel, and the bottom one posts
 * message code 4. state decides which stage render() draws and acts on, and update() toggles
 * between the two states.
 */
package app.ui;

import app.game.GamePrefs;
import app.game.GameScene;
import app.game.MessageDispatcher;
import app.screen.achievement.Assets;
import app.screen.achievement.LoadingScreen;
import app.util.AudioManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

//暂停菜单
public class GameOverMenu {
	// 状态值
	public byte state;
	// 背景图像
	public Stage stage;
	// 选项面板
	private ExitConfirmPanel optionPanel;

	// 主菜单状态
	public final byte STATE_MAIN = 0;
	// 选项
	public final byte STATE_OPTIONS = 1;

	// 游戏对象
	public GameScene game;

	/**
	 * The whole button stage is built at construction; the panel is made only later, by
	 * showOptions().
	 */
	public GameOverMenu(GameScene game) {
		this.game = game;
		initStage();
	}

	private void initStage() {
		// 区域
		AtlasRegion menuBgRegion = (AtlasRegion) Assets.getInstance().pauseBgAtlas
				.findRegion("pauseBg");
		// 按钮继续
		TextureRegion btnContinueRegion = Assets.getInstance().buttonAtlas
				.findRegion("buttonRetry");
		// 按钮返回
		TextureRegion btnReturnRegion = Assets.getInstance().buttonAtlas
				.findRegion("buttonQuit");
		// 按钮排行榜
		TextureRegion btnLeaderRegion = Assets.getInstance().buttonAtlas
				.findRegion("buttonLeader");
		// The button heights below are added to stage fractions: 800 * 3 / 6 = 400, 800 * 2 / 6 ≈
		// 266.7, 800 / 6 ≈ 133.3.
		stage = new Stage(480, 800, true);

		// 添加背景
		Image imgBg = new Image(menuBgRegion, Scaling.none, 1, "bg");
		imgBg.x = 0;
		imgBg.y = 0;
		// The backdrop draws at 0.7 alpha, while the buttons keep full alpha.
		imgBg.color.a = 0.7f;
		stage.addActor(imgBg);
		// 按钮继续
		Image imgBtnContinue = new Image(btnContinueRegion, Scaling.none,
				1, "btnResume") {

			@Override
			public boolean touchDown(float x, float y, int pointer) {
				// The best score is overwritten only when it is strictly beaten, so a tie is not
				// saved.
				if (game.score > GamePrefs.loadScore()) {
					GamePrefs.saveScore(game.score);
				}
				// Music stops before the switch. The transition wraps a brand-new GameScene in a
				// LoadingScreen with a 0.3 s fade-out.
				AudioManager.stopMusic();
				// 切换界面
				game.transitionTo(new LoadingScreen(game.getGame(), new GameScene(
						game.getGame())), FadeOut.$(0.3f)
				);
				return false;
			}

		};
		// Centres the button horizontally: a 200-wide region gives x = 240 - 100 = 140. The other
		// two buttons are centred the same way.
		imgBtnContinue.x = stage.width() / 2 - btnContinueRegion.getRegionWidth()
				/ 2;
		imgBtnContinue.y = stage.height() * 3 / 6
				+ btnContinueRegion.getRegionHeight();
		stage.addActor(imgBtnContinue);
		// 按钮选项
		Image imgBtnOption = new Image(btnReturnRegion, Scaling.none,
				1, "btnOption") {
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				showOptions();
				return false;
			}
		};
		imgBtnOption.x = stage.width() / 2 - btnReturnRegion.getRegionWidth() / 2;
		imgBtnOption.y = stage.height() * 2 / 6
				+ btnReturnRegion.getRegionHeight();
		stage.addActor(imgBtnOption);

		// 排行榜
		Image imgBtnLeader = new Image(btnLeaderRegion, Scaling.none,
				1, "btnOption") {

			@Override
			public boolean touchDown(float x, float y, int pointer) {
				// Only enqueues code 4 with no parameters; the menu's state and input stay as they
				// are.
				MessageDispatcher.enqueue(MessageDispatcher.MSG_CODE_4, null);
				return false;
			}
		};
		imgBtnLeader.x = stage.width() / 2 - btnLeaderRegion.getRegionWidth() / 2;
		imgBtnLeader.y = stage.height() * 1 / 6
				+ btnLeaderRegion.getRegionHeight();
		stage.addActor(imgBtnLeader);

	}

	// 菜单返回
	public void returnToMain() {
		// Music and enemies are shut down before the menu returns to its main state.
		endGame();
		state = STATE_MAIN;
	}

	// / 终止游戏
	private void endGame() {
		// Swaps the music for gameover.ogg, started with playMusic(false), then clears the scene's
		// enemies.
		AudioManager.stopMusic();
		AudioManager.loadMusic("gameover.ogg");
		AudioManager.playMusic(false);
		game.clearEnemies();
	}

	// / 显示选项
	private void showOptions() {
		state = STATE_OPTIONS;
		// A fresh panel is built on every call and input moves to its stage. render() depends on
		// this having run before it enters STATE_OPTIONS.
		optionPanel = new ExitConfirmPanel(game);
		// From here touches reach only the panel's stage, so the menu's buttons stop responding
		// until another input processor is set.
		Gdx.input.setInputProcessor(optionPanel.stage);
	}

	public void render() {
		switch (state) {
		case STATE_MAIN: {
			// Draws before acting, so changes made by this frame's actions show on the next draw.
			stage.draw();
			stage.act(Gdx.graphics.getDeltaTime());
		}
			break;
		case STATE_OPTIONS: {
			optionPanel.stage.draw();
			optionPanel.stage.act(Gdx.graphics.getDeltaTime());
		}
			break;

		default:
			break;
		}
	}

	public void update() {

		// Acts as a toggle: from the main state it opens the options, and from options it leaves
		// to the menu.
		switch (state) {
		case STATE_MAIN: {
			showOptions();
		}
			break;
		case STATE_OPTIONS: {
			// Falls through into default, which does nothing.
			optionPanel.cancel();
		}
		default:
			break;
		}
	}
}
