package app.ui.purchase;

import app.game.Config;
import app.game.GamePrefs;
import app.game.GameScene;
import app.screen.achievement.Assets;
import app.screen.achievement.LoadingScreen;
import app.util.AudioManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class ActionScreen {

	public static GameScene game;
	
	public Stage purchaseStage;
	public Stage exitStage;
	public Stage mainStage;
	public Stage unusedStage;
	
	public byte state;
	public final byte stateMain = 0;
	public final byte statePurchase = 1;
	public final byte stateExit = 2;
	public final byte stateUnused = 3;
	
	public ActionScreen(GameScene game) {
		ActionScreen.game = game;
		buildStages();
	}
	
	private void buildStages() {
		mainStage = new Stage(480, 800, true);
		purchaseStage = new Stage(480, 800, true);
		exitStage = new Stage(480, 800, true);

		TextureAtlas.AtlasRegion actRegion = Assets.getInstance().actAtlas.findRegion("act");
		Image imgAct = new Image(actRegion, Scaling.none, 1, "act");
		imgAct.x = 0;
		imgAct.y = 0;
		mainStage.addActor(imgAct);		

		TextureAtlas.AtlasRegion btnOkRegion = Assets.getInstance().buttonAtlas.findRegion("buttonOk");
		TextureAtlas.AtlasRegion btnCancelRegion = Assets.getInstance().buttonAtlas.findRegion("buttonCancel");
		
		Image btnChange = new Image(btnOkRegion, Scaling.none, 1, "btnCancel") {
			public boolean touchDown (float x, float y, int pointer) {
				return false;
			};
		};
		btnChange.x = 5;
		btnChange.y = 10;
		mainStage.addActor(btnChange);
		
		Image btnCancel = new Image(btnCancelRegion, Scaling.none, 1, "btnCancel") {
			public boolean touchDown (float x, float y, int pointer) {
				openNextScreen();
				return false;
			};
		};
		btnCancel.x = 480 - btnCancel.getPrefWidth() - 5;
		btnCancel.y = 10;
		mainStage.addActor(btnCancel);
		
		Image btnPurchaseOk = new Image(btnOkRegion, Scaling.none, 1, "btnCancel") {
			public boolean touchDown (float x, float y, int pointer) {
				game.setState(game.stateMain);
				game.setInputEnabled(true);
				onPurchaseDone();
				return false;
			};
		};
		btnPurchaseOk.x = 5;
		btnPurchaseOk.y = 10;
		purchaseStage.addActor(btnPurchaseOk);

		Image btnExitCancel = new Image(btnOkRegion, Scaling.none, 1, "btnCancel") {
			public boolean touchDown (float x, float y, int pointer) {
				setState(stateMain);
				return false;
			};
		};
		btnExitCancel.x = 5;
		btnExitCancel.y = 10;
		exitStage.addActor(btnExitCancel);
	}
	
	private void setState(byte newState) {
		state = newState;
		switch (state) {
		case stateMain:
			Gdx.input.setInputProcessor(mainStage);
			break;
		case statePurchase:
			Gdx.input.setInputProcessor(purchaseStage);
			break;
		case stateExit:
			Gdx.input.setInputProcessor(exitStage);
			break;
		case stateUnused:
			Gdx.input.setInputProcessor(unusedStage);
			break;
		}
	}

	public void render() {
		switch (state) {
		case stateMain:
			mainStage.draw();
			mainStage.act(Gdx.graphics.getDeltaTime());		
			break;
		case statePurchase:
			purchaseStage.draw();
			purchaseStage.act(Gdx.graphics.getDeltaTime());		
			break;
		case stateExit:
			exitStage.draw();
			exitStage.act(Gdx.graphics.getDeltaTime());		
			break;
		case stateUnused:
			mainStage.draw();
			mainStage.act(Gdx.graphics.getDeltaTime());		
			unusedStage.draw();
			unusedStage.act(Gdx.graphics.getDeltaTime());		
			break;
		}
		
		onReset();
	}

	public void start() {
		openNextScreen();
	}

	private void openNextScreen() {
		AudioManager.stopMusic();
		game.transitionTo(new LoadingScreen(game.getGame(), new GameScene(game.getGame())), FadeOut.$(0.3f));
	}

	public void onPurchaseDone() {
	}

	private void onReset() {
		resetGame();
	}
	
	// marks the game as activated, saves it and returns to the game state
	public static void resetGame() {
		Config.activated = true;
		GamePrefs.saveActivation();
		game.setState(game.stateMain);
		game.setInputEnabled(true);
	}
}
