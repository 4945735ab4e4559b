/*
 * Global mutable settings that are read and written across the game. GamePrefs saves and restores
 * the activation flag, the first-start flag, the control scheme, vibration and particles, and
 * Assets.loadAssets sets textureFilter.
 */
package app.game;

public class Config {
	public static int startLevel = 1;
	public static int debugLevel = 0;
	/**
	 * BaseGame.create chooses the first screen from this value: 0 opens the main menu, 1 opens
	 * CpLogoScreen, and 2 or any other value opens ChannelLogoScreen.
	 */
	public static int screenType = 1;
	public static int[] levelBounds = { 2, 220 };
	public static boolean debugOutput = false;
	public static boolean sfxDisabled = false;
	public static boolean vibrateEnabled = true;
	public static boolean particlesEnabled = true;
	public static boolean soundEnabled = true;
	public static boolean activated = false;
	public static boolean firstStart = true;
	public static boolean debugMode = false;
	
	public static String musicSetting = "on";
	public static String effectSetting = "on";
	public static String vibrationSetting = "on";
	public static String textureFilter = "Nearest"; // Nearest Linear
	
	public static String promoUrl = "http://mm.10086.cn/1009/APP_ID.html?p=7020&keyword=GAME_NAME&xtype=&currentpagenum=1&act=&seq=SEQ_ID&jid=JID&jid=JID";
	public static String language = "zh";
	
	/**
	 * Assets.loadAssets reads this value once at startup to set lives and spawn interval.
	 */
	public static byte difficulty = 3;
	public static byte stageIndex = 0;
	public static byte characterType = 0;
	
	public static byte controlScheme = 0;
}
