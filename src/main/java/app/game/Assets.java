package app.game;

import app.render.SpriteDrawer;
import app.game.render.actor.AssetHub;
import app.game.render.actor.ActorGroup;
import app.game.render.actor.BarrageData;
import app.game.render.actor.Effect;
import app.game.render.actor.ItemData;
import app.game.render.actor.Label2;
import app.scene.DataTable;
import app.scene.FallingSprite;
import app.util.AudioManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.HashMap;

public class Assets {

	public static String logoPath = "data/logo/";
	public static String dataPath = "data/data/";
	public static String imagePath = "data/images/";
	public static String mapPath = "data/map/";
	public static String fontPath = "data/fonts/";
	public static String musicPath = "data/audio/music/";
	public static String sfxPath = "data/audio/sfx/";

	/**
	 * Built from imagePath when the class initialises, e.g. "data/images/ui/"; later changes to
	 * imagePath do not reach these.
	 */
	public static String uiPath = imagePath + "ui" + "/";
	public static String effectPath = imagePath + "effect" + "/";
	public static String playerPath = imagePath + "player" + "/";

	public static String enemyPath = imagePath + "enemy" + "/";
	public static String bulletPath = imagePath + "bullet" + "/";
	public static String itemPath = imagePath + "item" + "/";

	public static SpriteDrawer uiLayer;

	
	public static String titleMusicFile = "title.ogg";
	public static boolean isLoaded = false;


	
	/** Actor groups **/
	public static Group foregroundGroup;
	public static Group backgroundGroup;
	public static Group hudGroup;
	public static Group menuGroup;
	public static Group popupGroup;
	public static Group effectGroup;
	public static Group bulletGroup;
	public static Group enemyGroup;
	public static Group playerGroup;
	public static Group itemGroup;
	public static Group messageGroup;
	public static Group overlayGroup;

	public static AssetHub[] hubs;
	public static BarrageData[] buttons;
	public static ItemData[] items;
	public static ActorGroup[] actorGroups;

	
	public static HashMap<String, Effect> effectCache = new HashMap<String, Effect>();
	public static HashMap<String, Sound> soundCache = new HashMap<String, Sound>();



	public static AssetHub[] altHubs;
	public static ItemData[] altWidgets;
	public static ActorGroup[] altGroups;


	public static Label2[] labels;
	

	public static FallingSprite[] sprites;
	public static DataTable[] effects;

	public static String resolutionFolder;
	public static int loadedCount;
	public static float progress = 0;
	public static byte levelId = 1;
	public static byte maxLevel = 6;

	public static int lives;
	public static float speedLimit;
	public static float spawnInterval;
	
	public static boolean soundOn = true;
	public static boolean introPlayed;
	
	public static float gameHeight = 600;
	

	
	public static int scoreCounter;
	public static int comboCount;
	
	
	/**
	 * Runs before the first screen exists, since MainGame.create calls it before super.create.
	 */
	public static void loadAssets() {
		// Fixed "480x800/" whatever the device size.
		resolutionFolder = "480x800" + "/";
		
		AudioManager.loadMusic(titleMusicFile);
		// Difficulty 2, 3 and 4 give three lives and spawn interval 4; any other value gives two
		// lives and 6. Speed limit is 100 in every case.
		switch (Config.difficulty) {
		case 2:
		case 3:
			lives = 3;
			spawnInterval = 4;
			speedLimit = 100;
			break;
		case 4:
			lives = 3;
			spawnInterval = 4;
			speedLimit = 100;
			break;
		default:
			lives = 2;
			spawnInterval = 6;
			speedLimit = 100;
			break;
		}
		// Screens up to 480 pixels wide get Nearest filtering, wider ones Linear, replacing the
		// Config default.
		if (Gdx.graphics.getWidth() <= 480) {
			Config.textureFilter = "Nearest";
		} else {
			Config.textureFilter = "Linear";
		}
		GamePrefs.loadConfig();
		// Core assets load here only for the main-menu start or on desktop.
		if (Config.screenType == 0 || Gdx.app.getType() == Application.ApplicationType.Desktop) {
			app.screen.achievement.Assets.getInstance().loadMenu();
		}
		// Must come before the check below so Config.firstStart holds the saved flag; with nothing
		// saved it stays true.
		GamePrefs.loadFirstStart();
		if (Config.firstStart) {
			introPlayed = true;
		}
	}
}
