package app.screen.achievement;

import app.game.GameData;
import app.render.data.ActorGroup;
import app.render.data.AssetHub;
import app.render.data.BarrageData;
import app.render.data.ItemData;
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

/**
 * Shared holder for texture atlases, regions, sounds and data tables, loaded in groups (loadMenu,
 * loadGame) and read by the screens.
 */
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
	 * Sizes nameRegions and reqRegions and must match the atlas regions name1..nameN and
	 * req1..reqN. AchievementScreen expects at least 14, because it treats index 13 specially.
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
	public static TextureRegion bulletTailRegion;
	public TextureRegion btnContinueRegion;
	public TextureRegion btnOkRegion;
	
	public Sound clickSound1;
	public Sound clickSound2;
	
	private static Assets instance;

	/**
	 * Created lazily on first call, without locking.
	 */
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
	
	public void loadClickSounds(){		
		clickSound1 = AudioManager.loadSound("click1.ogg");
		clickSound2 = AudioManager.loadSound("click2.ogg");
	}
	
	public void loadMainMenu(){

		// ///////////////// click sounds
		loadClickSounds();
		
		// ///////////////// background
		backgroundAtlas = Utils.loadAtlas(GameData.uiPath, "background", false);
		backgroundRegion = backgroundAtlas.findRegion("background");

		// /////////////////// menus
		mainMenuAtlas = Utils.loadAtlas(GameData.uiPath, "mainMenu", true);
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
		buttonAtlas = Utils.loadAtlas(GameData.uiPath, "button", true);
		btnOkRegion = buttonAtlas.findRegion("buttonOk");
		buttonCancelRegion = buttonAtlas.findRegion("buttonCancel");
		btnContinueRegion = buttonAtlas.findRegion("btnContinue");

		// ================================== help
		helpAtlas = Utils.loadAtlas(GameData.uiPath, "help", true);
		help1Region = helpAtlas.findRegion("help1");
		help2Region = helpAtlas.findRegion("help2");
		help3Region = helpAtlas.findRegion("help3");
	}

	/**
	 * AchievementScreen needs this group loaded, and also num07Atlas from loadFonts, before its
	 * finish() runs.
	 */
	public void loadScreens(){
		
		// /////////////////// achievement
		achievementAtlas = Utils.loadAtlas(GameData.uiPath, "achievement", false);
		achievementButtonRegion = achievementAtlas.findRegion("button");
		achievementBoardRegion = achievementAtlas.findRegion("board");
		
		// /////////////////// label achievement
		achievementLabelAtlas = Utils.loadAtlas(GameData.uiPath, "achievementLabel",	true);
		labelHighscoreRegion = achievementLabelAtlas.findRegion("label-highscore");
		labelAchRegion = achievementLabelAtlas.findRegion("label-ach");
		finishedRegion = achievementLabelAtlas.findRegion("finished");
		// Region suffixes are 1-based: index 0 holds "name1". findRegion returns null for a
		// missing name, and that null only fails later, when an Image is built.
		nameRegions = new TextureRegion[achievementCount];
		for (int i = 0; i < achievementCount; i++) {
			nameRegions[i] = achievementLabelAtlas.findRegion("name" + (i + 1));
		}
		reqRegions = new TextureRegion[achievementCount];
		for (int i = 0; i < achievementCount; i++) {
			reqRegions[i] = achievementLabelAtlas.findRegion("req" + (i + 1));
		}
		
		// =========================play
		menuTipsAtlas4 = Utils.loadAtlas(GameData.uiPath, "menuTips", true);
		labelQuitRegion = menuTipsAtlas4.findRegion("labelQuit");
		labelLoadingRegion = menuTipsAtlas4.findRegion("labelLoading");
		
		// ========================= option
		optionAtlas = Utils.loadAtlas(GameData.uiPath, "option", true);
		optionBoardRegion = optionAtlas.findRegion("board");
		boxRegion = optionAtlas.findRegion("box");
		hookRegion = optionAtlas.findRegion("hook");
		
		// skin
		skin = new Skin(
				Gdx.files.internal(GameData.uiPath + "uiskin.json"),
				Gdx.files.internal(GameData.uiPath + "uiskin.png"));
		
		// ========================== loading
		loadingAtlas = Utils.loadAtlas(GameData.uiPath, "loading", false);
		loadingBgRegion = loadingAtlas.findRegion("loadingBg");
	}
	
	public void loadFonts(){

		// game
		num06Atlas = Utils.loadAtlas(GameData.fontPath, "num06", false);
		num07Atlas = Utils.loadAtlas(GameData.fontPath, "num07", false);
		num02Atlas = Utils.loadAtlas(GameData.fontPath, "num02", false);
		num03Atlas = Utils.loadAtlas(GameData.fontPath, "num03", false);
		num04Atlas = Utils.loadAtlas(GameData.fontPath, "num04", false);
		num05Atlas = Utils.loadAtlas(GameData.fontPath, "num05", false);
		num08Atlas = Utils.loadAtlas(GameData.fontPath, "num08", false);
		num09Atlas = Utils.loadAtlas(GameData.fontPath, "num09", false);
	}
	
	/**
	 * Loads fonts and game atlases, then the binary data tables. Sounds and barrages are skipped
	 * if already loaded; bullets, items and effects are read again and their arrays replaced on
	 * every call.
	 */
	public void loadGame(){
		
		loadFonts();
		playerAtlas = Utils.loadAtlas(GameData.playerPath, "player", false);
		nuclearBombAtlas = Utils.loadAtlas(GameData.effectPath, "nuclearBomb", false);
		messageAtlas = Utils.loadAtlas(GameData.uiPath, "message", true);		
		finalBgAtlas = Utils.loadAtlas(GameData.uiPath, "finalBg", false);
		finalLabelAtlas = Utils.loadAtlas(GameData.uiPath, "finalLabel", true);
		pauseBgAtlas = Utils.loadAtlas(GameData.uiPath, "pauseBg", false);
		rankClearAtlas = Utils.loadAtlas(GameData.uiPath, "rankClear", false);
		rankClearLabelAtlas = Utils.loadAtlas(GameData.uiPath, "rankClearLabel", true);
		sceneUiAtlas = Utils.loadAtlas(GameData.uiPath, "sceneUi", false);
		menuTipsAtlas = Utils.loadAtlas(GameData.uiPath, "menuTips", true);
		menuTipsAtlas2 = Utils.loadAtlas(GameData.uiPath, "menuTips", true);
		
		headAtlas = Utils.loadAtlas(GameData.uiPath, "head", false);
		storeAtlas = Utils.loadAtlas(GameData.uiPath, "store", false);
		storeLabelAtlas = Utils.loadAtlas(GameData.uiPath, "storeLabel", true);
		menuTipsAtlas3 = Utils.loadAtlas(GameData.uiPath, "menuTips", true);
		
		countdownAtlas = Utils.loadAtlas(GameData.uiPath, "countdown", false);
		actAtlas = Utils.loadAtlas(GameData.uiPath, "act", false);

		loadSounds();
		loadBullets();
		loadItems();
		loadEffects();
		loadBarrages();
	}
	
	/**
	 * After this, num07Atlas used by AchievementScreen is disposed until loadFonts runs again.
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
	 * ints in row-major order. A non-null GameData.buttons means already loaded. After an
	 * IOException the array stays assigned, partly filled, so later calls return early.
	 */
	private void loadBarrages() {

		if(GameData.buttons != null){
			return;
		}

		// ======================= barrages
		InputStream is;
		try {
			
			is = Gdx.files.internal(GameData.dataPath
					+ "barrage.bin").read();
			DataInputStream dis = new DataInputStream(is);
			int length;

			// A negative count or dimension throws NegativeArraySizeException, which the
			// IOException catch does not take.
			length = dis.readInt();
			GameData.buttons = new BarrageData[length];
			for (int i = 0; i < GameData.buttons.length; i++) {
				int r = dis.readInt();
				int c = dis.readInt();				
				int[][] pattern = new int[r][c];
				for(int j = 0; j < pattern.length; j++){
					for(int k = 0; k < pattern[j].length; k++){
						pattern[j][k] = dis.readInt();
					}
				}
				
				GameData.buttons[i] = new BarrageData();
				GameData.buttons[i].pattern = pattern;
			}
			dis.close();
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * effect.bin: int count, then per entry two modified-UTF strings, the name and a label.
	 */
	private void loadEffects() {

		try {
			// ======================= effects
			TextureAtlas effectAtlas = Utils.loadAtlas(GameData.effectPath, "effect", false);
			InputStream is = Gdx.files.internal(GameData.dataPath
					+ "effect.bin").read();
			DataInputStream dis = new DataInputStream(is);
			int length = dis.readInt();
			GameData.actorGroups = new ActorGroup[length];
			for (int i = 0; i < GameData.actorGroups.length; i++) {
				String name = dis.readUTF();
				String des = dis.readUTF();

				GameData.actorGroups[i] = new ActorGroup(GameData.effectPath, effectAtlas, name);
				GameData.actorGroups[i].label = des;
				// Stored as a byte, so indices above 127 wrap: i = 128 becomes -128.
				GameData.actorGroups[i].index = (byte) i;
			}
			dis.close();
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * audio.bin: int count, then one modified-UTF file name per sound, loaded from sfxPath. A
	 * non-empty soundCache means already loaded. The file is opened outside the try, so a failure
	 * to open it is not caught here.
	 */
	private void loadSounds() {

		if(GameData.soundCache.size() > 0){
			return;
		}
		
		// =================== audios
		InputStream is = Gdx.files.internal(GameData.dataPath
				+ "audio.bin").read();
		DataInputStream dis = new DataInputStream(is);
		try {
			int length = dis.readInt();
			for (int i = 0; i < length; i++) {
				String name = dis.readUTF();

				GameData.soundCache.put(
						name,
						Gdx.audio.newSound(Gdx.files.internal(GameData.sfxPath + name)));
			}
			dis.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * item.bin: int count, then per entry a name, a description (modified UTF) and an int amount.
	 */
	private void loadItems() {

		try {
			// ======================= items
			int i;
			TextureAtlas itemAtlas = Utils.loadAtlas(GameData.itemPath, "item", false);
			InputStream is = Gdx.files.internal(GameData.dataPath
					+ "item.bin").read();
			DataInputStream dis = new DataInputStream(is);
			int length = dis.readInt();
			GameData.items = new ItemData[length];
			for (i = 0; i < GameData.items.length; i++) {
				String name = dis.readUTF();
				String des = dis.readUTF();
				int amount = dis.readInt();

				GameData.items[i] = new ItemData(GameData.itemPath, itemAtlas, name);
				GameData.items[i].description = des;
				GameData.items[i].amount = amount;
			}
			dis.close();
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * bullet.bin: int count, then per entry a name, a description (modified UTF) and an int
	 * damage. The tail region is static, shared by all instances.
	 */
	private void loadBullets() {

		try {
			// ======================= bullets
			int i;
			TextureAtlas bulletAtlas = Utils.loadAtlas(GameData.bulletPath, "bullet", false);
			bulletTailRegion = bulletAtlas.findRegion("tail");
			InputStream is = Gdx.files.internal(GameData.dataPath
					+ "bullet.bin").read();
			DataInputStream dis = new DataInputStream(is);
			int length = dis.readInt();
			GameData.hubs = new AssetHub[length];
			for (i = 0; i < GameData.hubs.length; i++) {
				String name = dis.readUTF();
				String des = dis.readUTF();
				int dmg = dis.readInt();

				GameData.hubs[i] = new AssetHub(GameData.bulletPath, bulletAtlas, name);
				GameData.hubs[i].description = des;
				GameData.hubs[i].damage = dmg;
			}
			dis.close();
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
