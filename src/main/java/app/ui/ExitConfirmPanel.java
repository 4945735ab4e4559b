/*
 * Shows an exit confirmation screen on its own 480x800 stage: a dimmed background, a centred label
 * and two buttons along the bottom edge. The constructor builds everything at once, so the shared
 * assets must already be loaded. OK calls game.goToMenu(). Cancel puts gameOverMenu back in
 * STATE_MAIN and gives it input again.
 */
package app.ui;

import app.game.GameScene;
import app.screen.achievement.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

//退出窗口
public class ExitConfirmPanel {
	public Stage stage;
	// 背景图像
	private TextureRegion background;
	// 返回图像
	private TextureRegion returnLabel;
	// 返回按钮
	private TextureRegion okRegion;
	// 取消按钮
	private TextureRegion cancelRegion;
	//资源加载
	private Assets assets = Assets.getInstance();
	//游戏对象
	public GameScene game;

	public ExitConfirmPanel(GameScene game) {
		this.game = game;
		buildUi();
	}

	public void buildUi() {
		stage = new Stage(480, 800, true);
		background = assets.loadingBgRegion;
		returnLabel = Assets.getInstance().menuTipsAtlas4
				.findRegion("labelReturn");
		okRegion = Assets.getInstance().buttonAtlas.findRegion("buttonOk");
		cancelRegion = Assets.getInstance().buttonAtlas
				.findRegion("buttonCancel");
		// 背景
		Image background = new Image(this.background, Scaling.none,
				1, "actor");
		background.x = 0;
		background.y = 0;
		// Halves the tint's RGB and keeps full alpha, so a white tint of (1,1,1) becomes
		// (0.5,0.5,0.5) and darkens the backdrop.
		background.color.set(background.color.r / 2, background.color.g / 2,
				background.color.b / 2, 1);
		stage.addActor(background);
		// 返回图像
		Image imgReturn = new Image(returnLabel, Scaling.none, 1,
				"actor");
		// Centres the label horizontally. The region width is halved with integer division, so a
		// width of 201 gives x = 240 - 100 = 140.
		imgReturn.x = stage.width() / 2 - returnLabel.getRegionWidth() / 2;
		imgReturn.y = stage.height() / 2 + 30;
		stage.addActor(imgReturn);
		// 返回按钮
		Image imgOkBtn = new Image(okRegion, Scaling.none, 1,
				"btnCancel") {
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				game.goToMenu();
				return false;
			}
		};
		imgOkBtn.x = 0;
		imgOkBtn.y = 30;
		stage.addActor(imgOkBtn);
		// 取消按钮
		Image imgCancelBtn = new Image(cancelRegion, Scaling.none, 1,
				"btnCancel") {
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				game.gameOverMenu.state = game.gameOverMenu.STATE_MAIN;
				Gdx.input.setInputProcessor(game.gameOverMenu.stage);
				return false;
			}
		};
		// Right-aligns the button: its preferred width is subtracted from the fixed 480 stage
		// width.
		imgCancelBtn.x = 480 - imgCancelBtn.getPrefWidth();
		imgCancelBtn.y = 30;
		stage.addActor(imgCancelBtn);
	}

	/**
	 * Goes to the menu, the same as the OK button, rather than returning to the game-over menu.
	 */
	public void cancel() {
		game.goToMenu();
	}
}
