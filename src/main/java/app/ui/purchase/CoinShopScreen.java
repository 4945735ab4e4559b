package app.ui.purchase;

import app.game.Config;
import app.game.Inventory;
import app.game.NumberActor;
import app.screen.achievement.Assets;
import app.ui.RevivePanel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class CoinShopScreen {
	
	TextureRegion loadingBg;
	TextureRegion cancelButton;
	TextureRegion okButton;
	TextureRegion coinIcon;
	TextureRegion freeCoinButton;
	TextureRegion price1Button;
	TextureRegion price2Button;
	TextureRegion price3Button;
	TextureRegion price4Button;
	TextureRegion tipWindow;
	TextureRegion coinBg;
	TextureRegion labelOk;
	TextureRegion labelFail;
	TextureRegion labelWaiting;

	public Stage shopStage;
	public Stage tipStage;
	public Stage failStage;
	public Stage waitingStage;
	
	public byte state;
	public int amount;
	public final byte stateShop = 0;
	public final byte stateTip = 1;
	public final byte stateFail = 2;
	public final byte stateWaiting = 3;
	
	public final int coins10 = 10;
	public final int coins25 = 25;
	public final int coins60 = 60;
	public final int coins100 = 100;
	
	private RevivePanel parentScreen;
	private ShopScreen callback;
	
	public CoinShopScreen(RevivePanel panel) {
		parentScreen = panel;
		loadRegions();
	}
	
	public CoinShopScreen(ShopScreen shopScreen) {
		callback = shopScreen;
		loadRegions();
	}
	
	public void loadRegions() {
		loadingBg = Assets.getInstance().loadingAtlas.findRegion("loadingBg");
		okButton = Assets.getInstance().buttonAtlas.findRegion("buttonOk");
		cancelButton = Assets.getInstance().buttonAtlas.findRegion("buttonCancel");
		coinIcon = Assets.getInstance().storeAtlas.findRegion("coin");
		tipWindow = Assets.getInstance().storeAtlas.findRegion("button-tipwindows");
		coinBg = Assets.getInstance().storeAtlas.findRegion("coinBg");
		freeCoinButton = Assets.getInstance().storeLabelAtlas.findRegion("button-freecoin");
		price1Button = Assets.getInstance().storeLabelAtlas.findRegion("button-price1");
		price2Button = Assets.getInstance().storeLabelAtlas.findRegion("button-price2");
		price3Button = Assets.getInstance().storeLabelAtlas.findRegion("button-price3");
		price4Button = Assets.getInstance().storeLabelAtlas.findRegion("button-price4");
		labelOk = Assets.getInstance().storeLabelAtlas.findRegion("label-ok");
		labelFail = Assets.getInstance().storeLabelAtlas.findRegion("label-fail");
		labelWaiting = Assets.getInstance().storeLabelAtlas.findRegion("label-waiting");
		
		buildShop();
		buildTipWindow();
		buildFailWindow();
		buildWaitingWindow();
	}
	
	private void buildShop() {
		shopStage = new Stage(480, 800, true);
		
		Image img = new Image(loadingBg, Scaling.none, 1, "actor");
		img.x = 0;
		img.y = 0;
		shopStage.addActor(img);
		
		Image btnCancel = new Image(cancelButton, Scaling.none, 1, "btnCancel") {
			public boolean touchDown (float x, float y, int pointer) {
				if (callback != null) {
					callback.setState(callback.mainState);
				} else if (parentScreen != null) {
					parentScreen.setState(parentScreen.STATE_MAIN);
				}
				return false;
			};
		};
		btnCancel.x = 480 - btnCancel.getPrefWidth();
		btnCancel.y = 10;
		shopStage.addActor(btnCancel);
		
		Image imgCoinBg = new Image(coinBg, Scaling.none, 1, "imgCoinBg");
		imgCoinBg.x = shopStage.width() / 2 - coinBg.getRegionWidth() / 2;
		imgCoinBg.y = 700;
		shopStage.addActor(imgCoinBg);		

		Image imgCoin = new Image(coinIcon, Scaling.none, 1, "imgCoin");
		imgCoin.x = 160;
		imgCoin.y = 705;
		shopStage.addActor(imgCoin);		

		TextureAtlas.AtlasRegion numImg10 = Assets.getInstance().num05Atlas.findRegion("num05");
		NumberActor numCoin = new NumberActor(numImg10, 8, "numCoin");
		numCoin.x = 210;
		numCoin.y = 722;
		shopStage.addActor(numCoin);
		
		Image btnFreecoin = new Image(freeCoinButton, Scaling.none, 1, "btnFreecoin") {
			public boolean touchDown (float x, float y, int pointer) {
				return false;
			};
		};
		// the free coin button is only shown for stage index 2
		switch (Config.stageIndex) {
		case 2:
			btnFreecoin.x = 140;
			btnFreecoin.y = 105;
			shopStage.addActor(btnFreecoin);		
			break;
		}
		
		Image btnPrice1 = new Image(price1Button, Scaling.none, 1, "btnPrice") {
			public boolean touchDown (float x, float y, int pointer) {
				setAmount(coins10);
				return false;
			};
		};
		btnPrice1.x = 240 - price3Button.getRegionWidth() / 2;
		btnPrice1.y = 560;
		shopStage.addActor(btnPrice1);		
		
		Image btnPrice2 = new Image(price2Button, Scaling.none, 1, "btnPrice") {
			public boolean touchDown (float x, float y, int pointer) {
				setAmount(coins25);
				return false;
			};
		};
		btnPrice2.x = 240 - price3Button.getRegionWidth() / 2;
		btnPrice2.y = 440;
		shopStage.addActor(btnPrice2);		
		
		Image btnPrice3 = new Image(price3Button, Scaling.none, 1, "btnPrice") {
			public boolean touchDown (float x, float y, int pointer) {
				setAmount(coins60);
				return false;
			};
		};
		btnPrice3.x = 240 - price3Button.getRegionWidth() / 2;
		btnPrice3.y = 320;
		shopStage.addActor(btnPrice3);
		
		Image btnPrice4 = new Image(price4Button, Scaling.none, 1, "btnPrice") {
			public boolean touchDown (float x, float y, int pointer) {
				setAmount(coins100);
				return false;
			};
		};
		btnPrice4.x = 240 - price3Button.getRegionWidth() / 2;
		btnPrice4.y = 200;
		shopStage.addActor(btnPrice4);
	}
	
	private void buildTipWindow() {
		tipStage = new Stage(480, 800, true);
		
		Image imgWindow = new Image(tipWindow, Scaling.none, 1, "imgWindow");
		imgWindow.x = tipStage.width() / 2 - tipWindow.getRegionWidth() / 2;
		imgWindow.y = tipStage.height() / 2 - tipWindow.getRegionHeight() / 2;
		tipStage.addActor(imgWindow);		
		
		Image imgLabel = new Image(labelOk, Scaling.none, 1, "imgWindow");
		imgLabel.x = tipStage.width() / 2 - labelOk.getRegionWidth() / 2;
		imgLabel.y = tipStage.height() / 2 - labelOk.getRegionHeight() / 2;
		tipStage.addActor(imgLabel);		
		
		Image btnCancel = new Image(okButton, Scaling.none, 1, "btnCancel") {
			public boolean touchDown (float x, float y, int pointer) {
				setState(stateShop);
				return false;
			};
		};
		btnCancel.x = 240 - tipWindow.getRegionWidth() / 2;
		btnCancel.y = 400 - tipWindow.getRegionHeight() / 2;
		tipStage.addActor(btnCancel);
	}
	
	private void buildFailWindow() {
		failStage = new Stage(480, 800, true);
		
		Image imgWindow = new Image(tipWindow, Scaling.none, 1, "imgWindow");
		imgWindow.x = failStage.width() / 2 - tipWindow.getRegionWidth() / 2;
		imgWindow.y = failStage.height() / 2 - tipWindow.getRegionHeight() / 2;
		failStage.addActor(imgWindow);		

		Image imgLabel = new Image(labelFail, Scaling.none, 1, "imgWindow");
		imgLabel.x = failStage.width() / 2 - labelFail.getRegionWidth() / 2;
		imgLabel.y = failStage.height() / 2 - labelFail.getRegionHeight() / 2;
		failStage.addActor(imgLabel);		
		
		Image btnOk = new Image(okButton, Scaling.none, 1, "btnCancel") {
			public boolean touchDown (float x, float y, int pointer) {
				setState(stateShop);
				return false;
			};
		};
		btnOk.x = 240 - tipWindow.getRegionWidth() / 2;
		btnOk.y = 400 - tipWindow.getRegionHeight() / 2;
		failStage.addActor(btnOk);
	}
	
	private void buildWaitingWindow() {
		waitingStage = new Stage(480, 800, true);
		
		Image imgWindow = new Image(tipWindow, Scaling.none, 1, "imgWindow");
		imgWindow.x = waitingStage.width() / 2 - tipWindow.getRegionWidth() / 2;
		imgWindow.y = waitingStage.height() / 2 - tipWindow.getRegionHeight() / 2;
		waitingStage.addActor(imgWindow);		

		Image imgLabel = new Image(labelWaiting, Scaling.none, 1, "imgWindow");
		imgLabel.x = waitingStage.width() / 2 - labelWaiting.getRegionWidth() / 2;
		imgLabel.y = waitingStage.height() / 2 - labelWaiting.getRegionHeight() / 2;
		waitingStage.addActor(imgLabel);		
	}

	private void setAmount(int amount) {
		this.amount = amount;
	}
	
	private void setState(byte newState) {
		state = newState;
		switch (state) {
		case stateShop:
			Gdx.input.setInputProcessor(shopStage);
			break;
		case stateTip:
			Gdx.input.setInputProcessor(tipStage);
			break;
		case stateFail:
			Gdx.input.setInputProcessor(failStage);
			break;
		case stateWaiting:
			Gdx.input.setInputProcessor(waitingStage);
			break;
		}
	}

	public void render() {
		switch (state) {
		case stateShop:
			updateStage();
			break;
		case stateTip:
			updateStage();
			tipStage.draw();
			tipStage.act(Gdx.graphics.getDeltaTime());
			break;
		case stateFail:
			updateStage();
			failStage.draw();
			failStage.act(Gdx.graphics.getDeltaTime());
			break;
		case stateWaiting:
			updateStage();
			waitingStage.draw();
			waitingStage.act(Gdx.graphics.getDeltaTime());
			break;
		}
	}

	private void updateStage() {
		((NumberActor)shopStage.findActor("numCoin")).setValue(Inventory.coinCount);
		shopStage.draw();
		shopStage.act(Gdx.graphics.getDeltaTime());		
	}
	
}
