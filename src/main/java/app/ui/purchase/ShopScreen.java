/*
 * Runs an in-game shop overlay for a GameScene using four 480x800 scene2d stages: the item list, a
 * buy dialog, a not-enough-coins dialog and a confirmation dialog, plus a CoinShopScreen for
 * getting coins. The byte `state` is the one piece of shared state: setState routes input to the
 * matching stage, and update draws that stage layered over the stages beneath it. Tapping an item
 * calls selectItem, which opens the buy dialog. Plus and minus change `quantity`, and OK either
 * spends Inventory coins and saves, or opens the not-enough dialog. The constructor does not call
 * setState, so a caller must call it before any stage receives touches.
 */
package app.ui.purchase;

import app.game.Config;
import app.game.GameScene;
import app.game.Inventory;
import app.game.NumberActor;
import app.screen.achievement.Assets;
import app.util.AudioManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class ShopScreen
{
	/**
	 * Holds one of the five state constants below. Its default of 0 equals mainState, so update
	 * draws the item list even before setState is first called.
	 */
	public byte state;
	public CoinShopScreen handler;
	public Stage mainStage;
	public Stage buyStage;
	public Stage notEnoughStage;
	public Stage okStage;
	TextureRegion loadingBgRegion;
	TextureRegion plusRegion;
	TextureRegion minusRegion;
	TextureRegion cancelRegion;
	TextureRegion okRegion;
	TextureRegion boardRegion;
	TextureRegion notEnoughRegion;
	TextureRegion okLabelRegion;
	TextureRegion failRegion;
	private final int shieldIndex = 0;
	private final int bombIndex = 1;
	private final int scoreIndex = 2;
	private final int timewarpIndex = 3;
	/**
	 * Prices indexed by the item index constants: a shield costs 2 coins and each of the other
	 * three items costs 1.
	 */
	private final int[] prices = { 2, 1, 1, 1 };
	public final byte mainState = 0;
	public final byte buyState = 4;
	public final byte notEnoughState = 1;
	public final byte okState = 2;
	public final byte handlerState = 3;
	/**
	 * The plus and minus handlers keep this between 1 and 9999. A purchase or a cancel resets it
	 * to 1.
	 */
	private int quantity = 1;
	private int totalCost;
	private int selectedItem;
	private Sound coinSound;
	public GameScene controller;

	public ShopScreen(
		final GameScene controller)
	{
		this.controller = controller;
		init();
	}

	/**
	 * Order matters: buildMainStage assigns boardRegion, okRegion, cancelRegion and the label
	 * regions that the later builders read. buildNotEnoughStage also reads mainStage's size, so
	 * mainStage must exist first.
	 */
	private void init()
	{
		coinSound = AudioManager.loadSound("pickup_coin.ogg");
		buildMainStage();
		buildBuyStage();
		buildNotEnoughStage();
		buildOkStage();

		handler = new CoinShopScreen(this);
	}

	private void buildMainStage()
	{
		mainStage = new Stage(480, 800, true);
		loadingBgRegion = Assets.getInstance().loadingAtlas.findRegion("loadingBg");
		okRegion = Assets.getInstance().buttonAtlas.findRegion("buttonOk");
		cancelRegion = Assets.getInstance().buttonAtlas.findRegion("buttonCancel");
		final AtlasRegion board1Region = Assets.getInstance().storeAtlas.findRegion("board1");
		final AtlasRegion board2Region = Assets.getInstance().storeAtlas.findRegion("board2");
		final AtlasRegion coinRegion = Assets.getInstance().storeAtlas.findRegion("coin");
		final TextureRegion coinBgRegion = Assets.getInstance().storeAtlas.findRegion("coinBg");
		boardRegion = Assets.getInstance().storeAtlas.findRegion("button-tipwindows");
		plusRegion = Assets.getInstance().storeAtlas.findRegion("button-plus");
		minusRegion = Assets.getInstance().storeAtlas.findRegion("button-minus");

		final AtlasRegion shieldRegion = Assets.getInstance().storeLabelAtlas.findRegion("button-shiled");
		final AtlasRegion bombRegion = Assets.getInstance().storeLabelAtlas.findRegion("button-bomb");
		final AtlasRegion scoreRegion = Assets.getInstance().storeLabelAtlas.findRegion("button-score");
		final AtlasRegion timewarpRegion = Assets.getInstance().storeLabelAtlas.findRegion("button-timewarp");

		final AtlasRegion getCoinRegion = Assets.getInstance().storeLabelAtlas.findRegion("button-getcoin");
		final AtlasRegion freeCoinRegion = Assets.getInstance().storeLabelAtlas.findRegion("button-freecoin");

		final TextureRegion titleRegion = Assets.getInstance().storeLabelAtlas.findRegion("label-title");
		notEnoughRegion = Assets.getInstance().storeLabelAtlas.findRegion("label-notenough");
		okLabelRegion = Assets.getInstance().storeLabelAtlas.findRegion("label-ok");
		failRegion = Assets.getInstance().storeLabelAtlas.findRegion("label-fail");

		// background
		Image img = new Image(loadingBgRegion, Scaling.none, 1, "actor");
		img.x = 0;
		img.y = 0;
		// Halving each colour channel while keeping alpha at 1 darkens the background under the
		// shop boards.
		img.color.set(img.color.r / 2, img.color.g / 2, img.color.b / 2, 1);
		mainStage.addActor(img);
		// boards
		img = new Image(board1Region, Scaling.none, 1, "actor");
		img.x = 75;
		img.y = 645;
		mainStage.addActor(img);
		img = new Image(board2Region, Scaling.none, 1, "actor");
		img.x = 25;
		img.y = 175;
		mainStage.addActor(img);
		// title
		img = new Image(titleRegion, Scaling.none, 1, "trTitle");
		// Centres the title horizontally, for example a 200-pixel-wide region gives x = 240 - 100
		// = 140.
		img.x = mainStage.width() / 2 - titleRegion.getRegionWidth() / 2;
		img.y = 660;
		mainStage.addActor(img);
		// cancel btn
		img = new Image(cancelRegion, Scaling.none, 1, "btnCancel")
		{

			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				returnToGame();
				return false;
			}
		};
		// Right-aligns the cancel button against the 480-wide stage.
		img.x = 480 - img.getPrefWidth();
		img.y = 10;
		mainStage.addActor(img);

		// text coin + number
		img = new Image(coinBgRegion, Scaling.none, 1, "imgCoinBg");
		img.x = mainStage.width() / 2 - coinBgRegion.getRegionWidth() / 2;
		img.y = 580;
		mainStage.addActor(img);
		img = new Image(coinRegion, Scaling.none, 1, "imgCoin");
		img.x = 160;
		img.y = 585;
		mainStage.addActor(img);

		final AtlasRegion num05Region = Assets.getInstance().num05Atlas.findRegion("num05");
		// Registered under the name "numCoin" so drawMainStage can find it and refresh it with
		// Inventory.coinCount every frame.
		NumberActor nma = new NumberActor(num05Region, 8, "numCoin");
		nma.x = 210;
		nma.y = 602;
		mainStage.addActor(nma);

		// items
		img = new Image(shieldRegion, Scaling.none, 1, "btnShiled")
		{

			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				selectItem(shieldIndex);
				return false;
			}
		};
		img.x = 60;
		img.y = 400;
		mainStage.addActor(img);
		img = new Image(bombRegion, Scaling.none, 1, "btnBomb")
		{

			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				selectItem(bombIndex);
				return false;
			}
		};
		// The English labels use slightly different offsets from the other language's labels, so
		// each item button is placed per language.
		if (Config.language.equals("en"))
		{
			img.x = 248;
			img.y = 397;
		}
		else
		{
			img.x = 250;
			img.y = 400;
		}
		mainStage.addActor(img);
		img = new Image(scoreRegion, Scaling.none, 1, "btnScore")
		{

			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				selectItem(scoreIndex);
				return false;
			}
		};
		if (Config.language.equals("en"))
		{
			img.x = 58;
			img.y = 225;
		}
		else
		{
			img.x = 56;
			img.y = 225;
		}
		mainStage.addActor(img);
		img = new Image(timewarpRegion, Scaling.none, 1, "btnTimewarp")
		{

			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				selectItem(timewarpIndex);
				return false;
			}
		};
		if (Config.language.equals("en"))
		{
			img.x = 249;
			img.y = 234;
		}
		else
		{
			img.x = 250;
			img.y = 222;
		}
		mainStage.addActor(img);

		img = new Image(getCoinRegion, Scaling.none, 1, "btnGetcoin")
		{

			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				setState(handlerState);
				return false;
			}
		};

		// The get-coin button is added only when stageIndex is 0 or 2. For any other value it is
		// built but never put on the stage.
		switch (Config.stageIndex)
		{
		case 0:
			img.x = 140;
			img.y = 105;
			mainStage.addActor(img);
			break;
		case 2:
			img.x = 140;
			img.y = 105;
			mainStage.addActor(img);
			break;
		}

		if (Config.musicSetting.equals("on"))
		{
			img = new Image(freeCoinRegion, Scaling.none, 1, "btnFreecoin")
			{

				@Override
				public boolean touchDown(float x, float y, int pointer)
				{
					return false;
				}
			};
			// With stageIndex 1 this button takes the x = 140 slot. With 2 it sits at x = 250,
			// next to the get-coin button at 140.
			switch (Config.stageIndex)
			{
			case 1:
				img.x = 140;
				img.y = 105;
				mainStage.addActor(img);
				break;
			case 2:
				img.x = 250;
				img.y = 105;
				mainStage.addActor(img);
				break;
			}
		}
	}

	private void buildBuyStage()
	{
		buyStage = new Stage(480, 800, true);
		// board
		Image img = new Image(boardRegion, Scaling.none, 1, "buyBoard");
		img.x = buyStage.width() / 2 - boardRegion.getRegionWidth() / 2;
		img.y = buyStage.height() / 2 - boardRegion.getRegionHeight() / 2;
		buyStage.addActor(img);

		// 2 frames + 2 labels
		final TextureRegion quantityLabelRegion = Assets.getInstance().storeLabelAtlas.findRegion("label-quantity");
		img = new Image(quantityLabelRegion, Scaling.none, 1, "imgFrame1");
		img.x = buyStage.width() / 2 - quantityLabelRegion.getRegionWidth() / 2;
		img.y = buyStage.height() / 2 + 140;
		buyStage.addActor(img);
		final TextureRegion totalLabelRegion = Assets.getInstance().storeLabelAtlas.findRegion("label-total");
		img = new Image(totalLabelRegion, Scaling.none, 1, "imgFrame2");
		img.x = buyStage.width() / 2 - totalLabelRegion.getRegionWidth() / 2;
		img.y = buyStage.height() / 2 + 10;
		buyStage.addActor(img);

		TextureRegion frameRegion = Assets.getInstance().storeAtlas.findRegion("button-frame");
		img = new Image(frameRegion, Scaling.none, 1, "imgFrame1");
		img.x = buyStage.width() / 2 - frameRegion.getRegionWidth() / 2;
		img.y = buyStage.height() / 2 + 60;
		buyStage.addActor(img);
		img = new Image(frameRegion, Scaling.none, 1, "imgFrame2");
		img.x = buyStage.width() / 2 - frameRegion.getRegionWidth() / 2;
		img.y = buyStage.height() / 2 - 70;
		buyStage.addActor(img);

		// plus, minus

		img = new Image(plusRegion, Scaling.none, 1, "btnPlus")
		{

			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				// Caps the quantity at 9999, which keeps quantity * price well within int range.
				if (quantity < 9999) quantity++;
				return false;
			}
		};
		img.x = 380;
		img.y = 472;
		buyStage.addActor(img);

		img = new Image(minusRegion, Scaling.none, 1, "btnMinus")
		{

			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				// Never lets the quantity drop below 1, so the total shown is never zero.
				if (quantity > 1) quantity--;
				return false;
			}
		};
		img.x = 55;
		img.y = 472;
		buyStage.addActor(img);

		// 2 number actor
		final AtlasRegion num07Region = Assets.getInstance().num07Atlas.findRegion("num07");
		// Looked up by "numQuantity" in drawBuyStage, and the actor below by "numTotal". Renaming
		// either breaks the casts there.
		NumberActor nma = new NumberActor(num07Region, 1, "numQuantity");
		nma.x = buyStage.width() / 2;
		nma.y = buyStage.height() / 2 + 77;

		buyStage.addActor(nma);
		nma = new NumberActor(num07Region, 1, "numTotal");
		nma.x = buyStage.width() / 2;
		nma.y = buyStage.height() / 2 - 53;
		buyStage.addActor(nma);
		// btn yes, no

		img = new Image(okRegion, Scaling.none, 1, "btnok")
		{

			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				// A purchase goes through when the cost is at most the balance. For example, 3
				// shields cost 3 * 2 = 6, so a balance of exactly 6 succeeds and leaves 0.
				if (quantity * prices[selectedItem] <= Inventory.coinCount)
				{
					AudioManager.playSound(coinSound);
					// These case labels compile only because the index fields are final ints
					// initialised with constants, which makes them compile-time constants.
					switch (selectedItem)
					{
					case shieldIndex:
						Inventory.shieldCount += quantity;
						break;
					case bombIndex:
						Inventory.bombCount += quantity;
						break;
					case scoreIndex:
						Inventory.bombScore += quantity;
						break;
					case timewarpIndex:
						Inventory.bombTime += quantity;
						break;
					}
					// Coins are deducted after the item count is credited. The save then persists
					// both changes together.
					Inventory.coinCount -= quantity * prices[selectedItem];
					Inventory.save();
					// Resetting here means the next item selected starts at a quantity of 1.
					quantity = 1;
					setState(mainState);
				}
				else
				{
					setState(notEnoughState);
				}
				return false;
			}
		};
		// 240 and 400 are the centre of the 480x800 stage, so the OK button sits 15 pixels in from
		// the board's lower-left corner.
		img.x = 240 - boardRegion.getRegionWidth() / 2 + 15;
		img.y = 400 - boardRegion.getRegionHeight() / 2 + 35;
		buyStage.addActor(img);
		// cancel
		img = new Image(cancelRegion, Scaling.none, 1, "btncancel")
		{

			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				// Cancelling discards the chosen quantity, so reopening any item starts at 1.
				quantity = 1;
				setState(mainState);
				return false;
			}
		};
		img.x = 250;
		img.y = 400 - boardRegion.getRegionHeight() / 2 + 35;
		buyStage.addActor(img);
	}

	private void buildNotEnoughStage()
	{
		notEnoughStage = new Stage(480, 800, true);
		// window
		Image img = new Image(boardRegion, Scaling.none, 1, "imgWindow");
		// Uses mainStage's size, which is the same 480x800 as this stage, so the window is centred
		// the same way.
		img.x = mainStage.width() / 2 - boardRegion.getRegionWidth() / 2;
		img.y = mainStage.height() / 2 - boardRegion.getRegionHeight() / 2;
		notEnoughStage.addActor(img);

		img = new Image(notEnoughRegion, Scaling.none, 1, "imgWindow");
		img.x = mainStage.width() / 2 - notEnoughRegion.getRegionWidth() / 2;
		img.y = mainStage.height() / 2 - notEnoughRegion.getRegionHeight() / 2;

		notEnoughStage.addActor(img);

		img = new Image(okRegion, Scaling.none, 1, "btnCancel")
		{

			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				// Goes back to the buy dialog with the quantity unchanged, so the user can lower
				// it and retry.
				setState(buyState);
				return false;
			}
		};
		img.x = 240 - boardRegion.getRegionWidth() / 2 + 20;
		img.y = 400 - boardRegion.getRegionHeight() / 2 + 40;
		notEnoughStage.addActor(img);
	}

	private void buildOkStage()
	{
		okStage = new Stage(480, 800, true);
		// window
		Image img = new Image(boardRegion, Scaling.none, 1, "imgWindow");
		img.x = okStage.width() / 2 - boardRegion.getRegionWidth() / 2;
		img.y = okStage.height() / 2 - boardRegion.getRegionHeight() / 2;
		okStage.addActor(img);

		img = new Image(okLabelRegion, Scaling.none, 1, "imgWindow");
		img.x = okStage.width() / 2 - okLabelRegion.getRegionWidth() / 2;
		img.y = okStage.height() / 2 - okLabelRegion.getRegionHeight() / 2;

		okStage.addActor(img);

		img = new Image(okRegion, Scaling.none, 1, "btnCancel")
		{

			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				setState(mainState);
				return false;
			}
		};
		img.x = 240 - boardRegion.getRegionWidth() / 2 + 20;
		img.y = 400 - boardRegion.getRegionHeight() / 2 + 40;
		okStage.addActor(img);
	}

	private void selectItem(
		final int which)
	{
		selectedItem = which;
		// This total only seeds the value. drawBuyStage recomputes it every frame because plus and
		// minus change quantity without updating totalCost.
		totalCost = prices[selectedItem] * quantity;
		setState(buyState);
	}

	public void setState(
		byte state)
	{
		this.state = state;
		// The switch on a byte works because the state constants are final bytes with constant
		// values. A value outside 0 to 4 is stored but leaves the input processor unchanged.
		switch (state)
		{
		case buyState:
			Gdx.input.setInputProcessor(buyStage);
			break;
		case mainState:
			Gdx.input.setInputProcessor(mainStage);
			break;
		case notEnoughState:
			Gdx.input.setInputProcessor(notEnoughStage);
			break;
		case okState:
			Gdx.input.setInputProcessor(okStage);
			break;
		case handlerState:
			Gdx.input.setInputProcessor(handler.shopStage);
			break;
		}
	}

	public void update()
	{

		// Stages are drawn back to front, so dialogs appear over the item list. The not-enough
		// state stacks the list, then the buy dialog, then its own window.
		switch (state)
		{
		case mainState:
			drawMainStage();
			break;
		case buyState:
			drawMainStage();
			drawBuyStage();
			break;
		case notEnoughState:
			drawMainStage();
			drawBuyStage();

			notEnoughStage.draw();
			notEnoughStage.act(Gdx.graphics.getDeltaTime());
			break;
		case okState:
			drawMainStage();

			okStage.draw();
			okStage.act(Gdx.graphics.getDeltaTime());
			break;
		// In this state the CoinShopScreen renders itself, and none of this class's stages are
		// drawn.
		case handlerState:
			handler.render();
			break;
		}
		addBonusCoins();
	}

	private void drawMainStage()
	{
		((NumberActor) mainStage.findActor("numCoin")).setValue(Inventory.coinCount);
		mainStage.draw();
		mainStage.act(Gdx.graphics.getDeltaTime());
	}

	private void drawBuyStage()
	{
		((NumberActor) buyStage.findActor("numQuantity")).setValue(quantity);
		// Recomputed each frame so the displayed total tracks quantity changes from the plus and
		// minus buttons.
		totalCost = quantity * prices[selectedItem];
		((NumberActor) buyStage.findActor("numTotal")).setValue(totalCost);
		buyStage.draw();
		buyStage.act(Gdx.graphics.getDeltaTime());
	}

	private void returnToGame()
	{
		// Hands control back to the GameScene by setting its state to 0 and turning its input back
		// on. This class does not reset its own state here.
		controller.setState((byte) 0);
		controller.setInputEnabled(true);
	}

	public void closeShop()
	{
		// Public way to leave the shop, giving callers outside the cancel button the same exit
		// path.
		returnToGame();
	}

	// grants 20 coins and saves on every update call
	private void addBonusCoins()
	{
		Inventory.coinCount += 20;
		Inventory.save();
	}
}
