/*
 * Holds the texture regions, atlases, skin, sounds and game data tables that the screens use,
 * behind one lazily created shared instance. Loading is split into groups. loadMenu covers the
 * main menu, the buttons, help and the achievement, option and loading screens. loadGame adds the
 * number fonts, the gameplay atlases and the tables read from .bin files into static arrays on
 * app.game.Assets. Screens read the public fields directly, so a group must be loaded before any
 * screen that uses it runs load(). Every region lookup is by name, and findRegion gives null for a
 * name the atlas lacks.
 */
package app.screen.achievement;

import app.game.render.actor.Explosion;
import app.game.render.actor.Bullet;
import app.game.render.actor.BarrageData;
import app.game.render.actor.Item;
import app.util.AudioManager;
import app.util.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Assets {

	// ////////////////////////////////// screen menu
	public TextureRegion backgroundRegion;
	public TextureRegion titleRegion;
	public TextureRegion menuContinueRegion;
	public TextureRegion menuStartRegion;
	public TextureRegion menuOptionRegion;
	public TextureRegion menuAchievementRegion;
	public TextureRegion menuHelpRegion;
	public TextureRegion menuQuitRegion;
	public TextureRegion menuMoreGameRegion;
	public TextureRegion menuFacebookRegion;
	public TextureRegion menuMoreRegion;
	public Skin skin;
	private TextureAtlas backgroundAtlas;
	private TextureAtlas mainMenuAtlas;
	
	// ////////////////////////////////// screen achievement
	public TextureRegion buttonCancelRegion;
	public TextureRegion labelHighscoreRegion;
	public TextureRegion achievementButtonRegion;
	public TextureRegion labelAchRegion;
	public TextureRegion achievementBoardRegion;
	public TextureRegion finishedRegion;
	public TextureRegion[] nameRegions;
	public TextureRegion[] reqRegions;
	/**
	 * Sizes nameRegions and reqRegions and bounds the achievement loops in AchievementScreen,
	 * whose three pages hold 5, 5 and achievementCount - 10 entries.
	 */
	public int achievementCount = 14;
	private TextureAtlas achievementAtlas;
	private TextureAtlas achievementLabelAtlas;

	// ================================================= help
	private TextureAtlas helpAtlas;
	public TextureRegion help1Region;
	public TextureRegion help2Region;
	public TextureRegion help3Region;

	
	// play
	public TextureAtlas menuTipsAtlas4;
	public TextureRegion labelQuitRegion;
	public TextureRegion labelLoadingRegion;

	// option
	public TextureAtlas optionAtlas;
	public TextureRegion optionBoardRegion;
	public TextureRegion boxRegion;
	public TextureRegion hookRegion;
	public TextureAtlas loadingAtlas;
	public TextureRegion loadingBgRegion;

	// game
	public TextureAtlas num02Atlas;
	public TextureAtlas num03Atlas;
	public TextureAtlas num04Atlas;
	public TextureAtlas num05Atlas;
	public TextureAtlas num06Atlas;
	public TextureAtlas num07Atlas;
	public TextureAtlas num08Atlas;
	public TextureAtlas num09Atlas;
	public TextureAtlas menuTipsAtlas;
	public TextureAtlas menuTipsAtlas2;

	public TextureAtlas headAtlas;
	public TextureAtlas storeAtlas;
	public TextureAtlas storeLabelAtlas;
	public TextureAtlas menuTipsAtlas3;
	public TextureAtlas countdownAtlas;
	public TextureAtlas messageAtlas;
	public TextureAtlas actAtlas;

	public TextureAtlas nuclearBombAtlas;
	public TextureAtlas playerAtlas;
	public TextureAtlas finalLabelAtlas;
	public TextureAtlas finalBgAtlas;
	public TextureAtlas pauseBgAtlas;
	public TextureAtlas rankClearAtlas;
	public TextureAtlas rankClearLabelAtlas;
	public TextureAtlas sceneUiAtlas;
	public TextureAtlas buttonAtlas;
	/**
	 * Static, unlike the other regions, so it can be read without the instance; loadBullets sets
	 * it.
	 */
	public static TextureRegion bulletTailRegion;
	public TextureRegion btnContinueRegion;
	public TextureRegion btnOkRegion;
	
	public Sound clickSound1;
	public Sound clickSound2;
	
	/**
	 * Created on the first getInstance call and never reset by this class, so every screen that
	 * captures it shares the same fields.
	 */
	private static Assets instance;

	public static Assets getInstance(){
		if(instance == null){
			instance = new Assets();
		}
		
		return instance;
	}
	
	public void loadMenu(){
		loadMainMenu();
		loadScreens();
	}
	
	/**
	 * Runs both groups. A repeated call loads everything again, except where loadSounds and
	 * loadBarrages return early.
	 */
	public void loadAllAssets(){
		loadMenu();
		loadGame();
	}

	/**
	 * Called from loadMainMenu, so each loadMenu call loads both click sounds again; screens play
	 * clickSound1 once loadMenu has run.
	 */
	public void loadClickSounds(){		
		clickSound1 = AudioManager.loadSound("click1.ogg");
		clickSound2 = AudioManager.loadSound("click2.ogg");
	}
	
	public void loadMainMenu(){

		// ///////////////// click sounds
		loadClickSounds();
		
		// ///////////////// background
		backgroundAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "background", false);
		// AchievementScreen and HelpScreen both draw this region, tinted to half brightness.
		backgroundRegion = backgroundAtlas.findRegion("background");

		// /////////////////// menus
		mainMenuAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "mainMenu", true);
		titleRegion = mainMenuAtlas.findRegion("title");
		menuContinueRegion = mainMenuAtlas.findRegion("menuContinue");
		menuStartRegion = mainMenuAtlas.findRegion("menuStart");
		menuOptionRegion = mainMenuAtlas.findRegion("menuOption");
		menuAchievementRegion = mainMenuAtlas.findRegion("menuAchievement");
		menuHelpRegion = mainMenuAtlas.findRegion("menuHelp");
		menuQuitRegion = mainMenuAtlas.findRegion("menuQuit");
		menuMoreGameRegion = mainMenuAtlas.findRegion("menumoregame");
		menuFacebookRegion = mainMenuAtlas.findRegion("menufacebook");
		menuMoreRegion = mainMenuAtlas.findRegion("menuMore");

		// /////////////////// button
		buttonAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "button", true);
		btnOkRegion = buttonAtlas.findRegion("buttonOk");
		buttonCancelRegion = buttonAtlas.findRegion("buttonCancel");
		// btnContinueRegion, not buttonCancelRegion, is the image the achievement and help screens
		// use for their button.
		btnContinueRegion = buttonAtlas.findRegion("btnContinue");

		// ================================== help
		helpAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "help", true);
		help1Region = helpAtlas.findRegion("help1");
		help2Region = helpAtlas.findRegion("help2");
		help3Region = helpAtlas.findRegion("help3");
	}

	/**
	 * AchievementScreen needs this group loaded, and also num07Atlas from loadFonts, before its
	 * load() runs.
	 */
	public void loadScreens(){
		
		// /////////////////// achievement
		achievementAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "achievement", false);
		achievementButtonRegion = achievementAtlas.findRegion("button");
		achievementBoardRegion = achievementAtlas.findRegion("board");
		
		// /////////////////// label achievement
		achievementLabelAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "achievementLabel",	true);
		labelHighscoreRegion = achievementLabelAtlas.findRegion("label-highscore");
		labelAchRegion = achievementLabelAtlas.findRegion("label-ach");
		finishedRegion = achievementLabelAtlas.findRegion("finished");
		// The arrays start at index 0 but the region names start at 1: nameRegions[0] holds
		// "name1", which matches the 1-based achievement flags in GamePrefs.
		nameRegions = new TextureRegion[achievementCount];
		for (int i = 0; i < achievementCount; i++) {
			nameRegions[i] = achievementLabelAtlas.findRegion("name" + (i + 1));
		}
		reqRegions = new TextureRegion[achievementCount];
		for (int i = 0; i < achievementCount; i++) {
			reqRegions[i] = achievementLabelAtlas.findRegion("req" + (i + 1));
		}
		
		// =========================play
		menuTipsAtlas4 = Utils.loadAtlas(app.game.Assets.uiPath, "menuTips", true);
		labelQuitRegion = menuTipsAtlas4.findRegion("labelQuit");
		labelLoadingRegion = menuTipsAtlas4.findRegion("labelLoading");
		
		// ========================= option
		optionAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "option", true);
		optionBoardRegion = optionAtlas.findRegion("board");
		boxRegion = optionAtlas.findRegion("box");
		hookRegion = optionAtlas.findRegion("hook");
		
		// skin
		skin = new Skin(
				Gdx.files.internal(app.game.Assets.uiPath + "uiskin.json"),
				Gdx.files.internal(app.game.Assets.uiPath + "uiskin.png"));
		
		// ========================== loading
		loadingAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "loading", false);
		loadingBgRegion = loadingAtlas.findRegion("loadingBg");
	}
	
	/**
	 * Loads eight number atlases from fontPath; disposeFonts releases the same eight.
	 */
	public void loadFonts(){

		// game
		num06Atlas = Utils.loadAtlas(app.game.Assets.fontPath, "num06", false);
		num07Atlas = Utils.loadAtlas(app.game.Assets.fontPath, "num07", false);
		num02Atlas = Utils.loadAtlas(app.game.Assets.fontPath, "num02", false);
		num03Atlas = Utils.loadAtlas(app.game.Assets.fontPath, "num03", false);
		num04Atlas = Utils.loadAtlas(app.game.Assets.fontPath, "num04", false);
		num05Atlas = Utils.loadAtlas(app.game.Assets.fontPath, "num05", false);
		num08Atlas = Utils.loadAtlas(app.game.Assets.fontPath, "num08", false);
		num09Atlas = Utils.loadAtlas(app.game.Assets.fontPath, "num09", false);
	}
	
	/**
	 * loadFonts runs first, so calling loadGame also provides the num07Atlas that
	 * AchievementScreen needs.
	 */
	public void loadGame(){
		
		loadFonts();
		playerAtlas = Utils.loadAtlas(app.game.Assets.playerPath, "player", false);
		nuclearBombAtlas = Utils.loadAtlas(app.game.Assets.effectPath, "nuclearBomb", false);
		messageAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "message", true);		
		finalBgAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "finalBg", false);
		finalLabelAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "finalLabel", true);
		pauseBgAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "pauseBg", false);
		rankClearAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "rankClear", false);
		rankClearLabelAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "rankClearLabel", true);
		sceneUiAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "sceneUi", false);
		menuTipsAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "menuTips", true);
		menuTipsAtlas2 = Utils.loadAtlas(app.game.Assets.uiPath, "menuTips", true);
		
		headAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "head", false);
		storeAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "store", false);
		storeLabelAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "storeLabel", true);
		menuTipsAtlas3 = Utils.loadAtlas(app.game.Assets.uiPath, "menuTips", true);
		
		countdownAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "countdown", false);
		actAtlas = Utils.loadAtlas(app.game.Assets.uiPath, "act", false);

		// loadSounds and loadBarrages return early when their static data already exists.
		// loadBullets, loadItems and loadEffects rebuild their arrays on every call.
		loadSounds();
		loadBullets();
		loadItems();
		loadEffects();
		loadBarrages();
	}
	
	/**
	 * Uses each field directly, so loadFonts must have run first or this throws a
	 * NullPointerException. Afterwards the fields still refer to the disposed atlases.
	 */
	public void disposeFonts() {
		
		num06Atlas.dispose();
		num07Atlas.dispose();
		num02Atlas.dispose();
		num03Atlas.dispose();
		num04Atlas.dispose();
		num05Atlas.dispose();
		num08Atlas.dispose();
		num09Atlas.dispose();
	}
	
	
	/**
	 * barrage.bin (big-endian): int count, then for each entry int rows, int cols and rows*cols
	 * ints in row-major order. A non-null app.game.Assets.barrages means already loaded. After an
	 * IOException the array stays assigned, partly filled, so later calls return early.
	 */
	private void loadBarrages() {

		// barrages is static on app.game.Assets, so this check also holds across repeated loadGame
		// calls.
		if(app.game.Assets.barrages != null){
			return;
		}

		// ======================= barrages
		InputStream is;
		try {
			
			is = Gdx.files.internal(app.game.Assets.dataPath
					+ "barrage.bin").read();
			DataInputStream dis = new DataInputStream(is);
			int length;

			length = dis.readInt();
			app.game.Assets.barrages = new BarrageData[length];
			for (int i = 0; i < app.game.Assets.barrages.length; i++) {
				int r = dis.readInt();
				int c = dis.readInt();				
				// For example, r = 2 and c = 3 reads six ints into pattern[0][0..2], then into
				// pattern[1][0..2]. A count of 0 reads nothing for that entry. A negative count
				// throws NegativeArraySizeException, which the IOException handler does not catch.
				int[][] pattern = new int[r][c];
				for(int j = 0; j < pattern.length; j++){
					for(int k = 0; k < pattern[j].length; k++){
						pattern[j][k] = dis.readInt();
					}
				}
				
				app.game.Assets.barrages[i] = new BarrageData();
				app.game.Assets.barrages[i].pattern = pattern;
			}
			dis.close();
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * effect.bin: int count, then per entry two modified-UTF strings, the name and the sound name.
	 */
	private void loadEffects() {

		try {
			// ======================= effects
			TextureAtlas effectAtlas = Utils.loadAtlas(app.game.Assets.effectPath, "effect", false);
			InputStream is = Gdx.files.internal(app.game.Assets.dataPath
					+ "effect.bin").read();
			DataInputStream dis = new DataInputStream(is);
			int length = dis.readInt();
			// The array is assigned before the loop, so an IOException partway through the file
			// leaves the later entries null, and the error is only printed.
			app.game.Assets.explosions = new Explosion[length];
			for (int i = 0; i < app.game.Assets.explosions.length; i++) {
				String name = dis.readUTF();
				String des = dis.readUTF();

				// Each Explosion gets the effect path, the shared atlas and the name read from the
				// file.
				app.game.Assets.explosions[i] = new Explosion(app.game.Assets.effectPath, effectAtlas, name);
				app.game.Assets.explosions[i].soundName = des;
				// index is a byte, so it matches the array position only up to 127; for example, i
				// = 128 stores -128.
				app.game.Assets.explosions[i].index = (byte) i;
			}
			dis.close();
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void loadSounds() {

		// soundCache is static and keyed by file name. Once it holds any entry, later calls skip
		// audio.bin entirely.
		if(app.game.Assets.soundCache.size() > 0){
			return;
		}
		
		// =================== audios
		InputStream is = Gdx.files.internal(app.game.Assets.dataPath
				+ "audio.bin").read();
		// The stream is opened before the try, so a failure to open audio.bin is not handled by
		// the IOException catch below.
		DataInputStream dis = new DataInputStream(is);
		try {
			int length = dis.readInt();
			for (int i = 0; i < length; i++) {
				String name = dis.readUTF();

				// Each name read from the file serves both as the cache key and as the file name
				// under sfxPath.
				app.game.Assets.soundCache.put(
						name,
						Gdx.audio.newSound(Gdx.files.internal(app.game.Assets.sfxPath + name)));
			}
			dis.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void loadItems() {

		try {
			// ======================= items
			int i;
			// item.bin holds an int count, then for each entry a name, a sound name and an int.
			// All items share this atlas, and as in loadEffects a read failure leaves the later
			// entries null.
			TextureAtlas itemAtlas = Utils.loadAtlas(app.game.Assets.itemPath, "item", false);
			InputStream is = Gdx.files.internal(app.game.Assets.dataPath
					+ "item.bin").read();
			DataInputStream dis = new DataInputStream(is);
			int length = dis.readInt();
			app.game.Assets.items = new Item[length];
			for (i = 0; i < app.game.Assets.items.length; i++) {
				String name = dis.readUTF();
				String des = dis.readUTF();
				int amount = dis.readInt();

				app.game.Assets.items[i] = new Item(app.game.Assets.itemPath, itemAtlas, name);
				app.game.Assets.items[i].soundName = des;
				// The int read into amount is stored in type.
				app.game.Assets.items[i].type = amount;
			}
			dis.close();
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void loadBullets() {

		try {
			// ======================= bullets
			int i;
			// bullet.bin holds an int count, then for each entry a name, a description and a
			// damage int. All bullets share this atlas, which also supplies the static tail
			// region.
			TextureAtlas bulletAtlas = Utils.loadAtlas(app.game.Assets.bulletPath, "bullet", false);
			bulletTailRegion = bulletAtlas.findRegion("tail");
			InputStream is = Gdx.files.internal(app.game.Assets.dataPath
					+ "bullet.bin").read();
			DataInputStream dis = new DataInputStream(is);
			int length = dis.readInt();
			app.game.Assets.bullets = new Bullet[length];
			for (i = 0; i < app.game.Assets.bullets.length; i++) {
				String name = dis.readUTF();
				String des = dis.readUTF();
				int dmg = dis.readInt();

				app.game.Assets.bullets[i] = new Bullet(app.game.Assets.bulletPath, bulletAtlas, name);
				app.game.Assets.bullets[i].description = des;
				app.game.Assets.bullets[i].damage = dmg;
			}
			dis.close();
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
