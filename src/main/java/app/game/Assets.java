/*
 * Holds the game's shared static state: asset folder paths, scene2d actor groups, pooled actor
 * arrays, sound and enemy caches, and per-run values such as lives, max hp and spawn interval. The
 * one method, loadAssets, is called from MainGame.create before BaseGame.create builds the first
 * screen. It loads the title music, derives the run values from Config.difficulty, picks the
 * texture filter from the screen width, then restores saved settings and the first-start flag
 * through GamePrefs. This class never assigns the groups, arrays or pools itself.
 */
package app.game;

import app.render.SpriteDrawer;
import app.game.render.actor.Bullet;
import app.game.render.actor.Explosion;
import app.game.render.actor.BarrageData;
import app.game.render.actor.Enemy;
import app.game.render.actor.Item;
import app.game.render.actor.BulletTail;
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
	 * These derived paths are built once when the class initializes, so later changes to imagePath
	 * do not reach uiPath, effectPath or the others.
	 */
	public static String uiPath = imagePath + "ui" + "/";
	public static String effectPath = imagePath + "effect" + "/";
	public static String playerPath = imagePath + "player" + "/";

	public static String enemyPath = imagePath + "enemy" + "/";
	public static String bulletPath = imagePath + "bullet" + "/";
	public static String itemPath = imagePath + "item" + "/";

	public static SpriteDrawer uiLayer;

	
	public static String titleMusicFile = "title.ogg";
	/**
	 * Set from storage by GamePrefs.loadRated; GamePrefs.saveRated always stores true.
	 */
	public static boolean rated = false;


	
	/** Actor groups **/
	public static Group enemyLayer1Group;
	public static Group enemyLayer0Group;
	public static Group enemyLayer2Group;
	public static Group sceneryGroup;
	public static Group enemyLayer3Group;
	public static Group playerBulletGroup;
	public static Group enemyBulletGroup;
	public static Group bulletTailGroup;
	public static Group playerGroup;
	public static Group explosionGroup;
	public static Group itemGroup;
	public static Group overlayGroup;

	public static Bullet[] bullets;
	public static BarrageData[] barrages;
	public static Item[] items;
	public static Explosion[] explosions;

	
	/**
	 * Keyed by file name; MessageOverlay.showBanner looks up "message.mp3" here and gets null if
	 * nothing was stored under that key.
	 */
	public static HashMap<String, Enemy> enemyCache = new HashMap<String, Enemy>();
	public static HashMap<String, Sound> soundCache = new HashMap<String, Sound>();



	public static Bullet[] bulletPool;
	public static Item[] itemPool;
	public static Explosion[] explosionPool;


	public static BulletTail[] bulletTailPool;
	

	public static FallingSprite[] sprites;
	public static DataTable[] effects;

	public static String resolutionFolder;
	/**
	 * lastScore and leftLife are written to and read from their own preference stores by
	 * GamePrefs.
	 */
	public static int lastScore;
	public static float leftLife = 0;
	/**
	 * GamePrefs.saveRank stores this as an int and loadRank narrows it back to a byte.
	 */
	public static byte levelId = 1;
	public static byte maxLevel = 6;

	public static int lives;
	public static float maxHp;
	public static float spawnInterval;
	
	public static boolean soundOn = true;
	public static boolean introPlayed;
	
	public static float gameHeight = 600;
	

	
	public static int boardHeight;
	public static int shakeOffset;
	
	
	public static void loadAssets() {
		// The folder is fixed and does not depend on the real screen size.
		resolutionFolder = "480x800" + "/";
		
		AudioManager.loadMusic(titleMusicFile);
		// Difficulty 2, 3 and 4 give three lives and spawn interval 4; any other value gives two
		// lives and 6. Max hp is 100 in every case.
		switch (Config.difficulty) {
		case 2:
		case 3:
			lives = 3;
			spawnInterval = 4;
			maxHp = 100;
			break;
		case 4:
			lives = 3;
			spawnInterval = 4;
			maxHp = 100;
			break;
		default:
			lives = 2;
			spawnInterval = 6;
			maxHp = 100;
			break;
		}
		// Screens up to 480 pixels wide get "Nearest" filtering and wider ones get "Linear". For
		// example, a width of 480 gives Nearest and a width of 720 gives Linear.
		if (Gdx.graphics.getWidth() <= 480) {
			Config.textureFilter = "Nearest";
		} else {
			Config.textureFilter = "Linear";
		}
		// Restores volume, control scheme, vibration and particle settings, but only for keys that
		// are already saved.
		GamePrefs.loadConfig();
		// Menu assets are loaded here only when the game opens straight on the main menu
		// (screenType 0, as in BaseGame.create) or runs on desktop.
		if (Config.screenType == 0 || Gdx.app.getType() == Application.ApplicationType.Desktop) {
			app.screen.achievement.Assets.getInstance().loadMenu();
		}
		// Config.firstStart defaults to true and is overwritten only if a value was saved, so a
		// fresh install also sets introPlayed.
		GamePrefs.loadFirstStart();
		if (Config.firstStart) {
			introPlayed = true;
		}
	}
}
