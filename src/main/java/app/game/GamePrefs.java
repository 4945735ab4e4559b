/*
 * Saves and restores game state in libGDX Preferences, using one store per concern named by a
 * suffix such as ".rank" or ".config". Most saves clear their store, write values taken from
 * Assets or Config, and flush. Most loads copy a value back only when its key exists, so defaults
 * survive a first run. The exceptions are saveAchievement, which adds a key without clearing, and
 * loadActivation, which reads without a presence check.
 */
package app.game;

import app.util.AudioManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePrefs {

	/**
	 * The suffixes are the store names; Inventory also uses ".props".
	 */
	public static String propsSuffix = ".props";
	public static String rankSuffix = ".rank";
	public static String lastScoreSuffix = ".lastscore";
	public static String leftLifeSuffix = ".leftlife";
	public static String ratedSuffix = ".rated";
	public static String actSuffix = ".act";
	public static String firstStartSuffix = ".friststart";
	public static String configSuffix = ".config";
	public static String scoreSuffix = ".score";
	public static String achSuffix = ".ach";

	/**
	 * Saved values are looked up by these exact strings, including "friststart", so renaming a key
	 * makes data saved earlier unreadable.
	 */
	private static String rankKey = "rank";
	private static String lastScoreKey = "lastscore";
	private static String leftLifeKey = "leftlife";
	private static String ratedKey = "rated";
	private static String activationKey = "activation";
	private static String firstStartKey = "friststart";
	private static String volumeKey = "volume";
	private static String controlKey = "control";
	private static String vibrateKey = "vibrate";
	private static String particleKey = "Particle";
	private static String scoreKey = "score";


	public static Preferences getPreferences(String name) {
		return Gdx.app.getPreferences(name);
	}

	public static void saveRank() {
		Preferences prefs = getPreferences(rankSuffix);
		// Clearing first leaves only the rank key in this store.
		prefs.clear();
		prefs.putInteger(rankKey, Assets.levelId);
		prefs.flush();
	}

	public static void saveLastScore() {
		Preferences prefs = getPreferences(lastScoreSuffix);
		prefs.clear();
		// Persists Assets.lastScore under the lastscore key.
		prefs.putInteger(lastScoreKey, Assets.lastScore);
		prefs.flush();
	}

	public static void loadLastScore() {
		Preferences prefs = getPreferences(lastScoreSuffix);
		if (prefs.contains(lastScoreKey)) {
			Assets.lastScore = prefs.getInteger(lastScoreKey);
		}
	}

	public static void saveLeftLife() {
		Preferences prefs = getPreferences(leftLifeSuffix);
		prefs.clear();
		// Persists Assets.leftLife as a float under the leftlife key.
		prefs.putFloat(leftLifeKey, Assets.leftLife);
		prefs.flush();
	}

	public static void loadLeftLife() {
		Preferences prefs = getPreferences(leftLifeSuffix);
		if (prefs.contains(leftLifeKey)) {
			Assets.leftLife = prefs.getFloat(leftLifeKey);
		}
	}
	
	
	public static void saveRated() {
		Preferences prefs = getPreferences(ratedSuffix);
		prefs.clear();
		prefs.putBoolean(ratedKey, true);
		prefs.flush();
	}

	public static void loadRated() {
		Preferences prefs = getPreferences(ratedSuffix);
		if (prefs.contains(ratedKey)) {
			// Restores into Assets.rated.
			Assets.rated = prefs.getBoolean(ratedKey);
		}
	}

	public static void loadRank() {
		Preferences prefs = getPreferences(rankSuffix);
		if (prefs.contains(rankKey)) {
			// The rank is stored as an int and cast to a byte, so values above 127 wrap; for
			// example, 200 reads back as -56.
			Assets.levelId = (byte) prefs.getInteger(rankKey);
		}
	}
	
	public static void saveActivation() {
		Preferences prefs = getPreferences(actSuffix);
		prefs.clear();
		prefs.putBoolean(activationKey, Config.activated);
		prefs.flush();
	}

	public static void loadActivation() {
		Preferences prefs = getPreferences(actSuffix);
		// There is no presence check here: when the key is missing, getBoolean returns false, so
		// Config.activated becomes false.
		Config.activated = prefs.getBoolean(activationKey);
	}

	public static void saveFirstStart() {
		Preferences prefs = getPreferences(firstStartSuffix);
		prefs.clear();
		prefs.putBoolean(firstStartKey, Config.firstStart);
		prefs.flush();
	}

	public static void loadFirstStart() {
		Preferences prefs = getPreferences(firstStartSuffix);
		if (prefs.contains(firstStartKey)) {
			Config.firstStart = prefs.getBoolean(firstStartKey);
		}
	}


	public static void saveConfig() {
		Preferences prefs = getPreferences(configSuffix);
		// All four settings share one store, so the clear and then the writes replace the whole
		// set together.
		prefs.clear();
		prefs.putFloat(volumeKey, AudioManager.volume);
		prefs.putInteger(controlKey, Config.controlScheme);
		prefs.putBoolean(vibrateKey, Config.vibrateEnabled);
		prefs.putBoolean(particleKey, Config.particlesEnabled);
		prefs.flush();
	}

	public static void loadConfig() {
		Preferences prefs = getPreferences(configSuffix);
		if (prefs.contains(volumeKey)) {
			AudioManager.volume = prefs.getFloat(volumeKey);
		}
		if (prefs.contains(controlKey)) {
			// The control scheme is written as an int and narrowed back to the byte it came from.
			Config.controlScheme = (byte) prefs.getInteger(controlKey);
		}
		if (prefs.contains(vibrateKey)) {
			Config.vibrateEnabled = prefs.getBoolean(vibrateKey);
		}
		if (prefs.contains(particleKey)) {
			Config.particlesEnabled = prefs.getBoolean(particleKey);
		}
	}

	
	public static void saveScore(int score) {
		Preferences prefs = getPreferences(scoreSuffix);
		prefs.clear();
		prefs.putInteger(scoreKey, score);
		prefs.flush();
	}

	public static int loadScore() {
		Preferences prefs = getPreferences(scoreSuffix);
		// Returns 0 when no score has been saved.
		return prefs.contains(scoreKey) ? prefs.getInteger(scoreKey) : 0;
	}

	/**
	 * There is no clear here, so each achievement keeps its own entry beside the others; for
	 * example, id 3 is stored under KEY_ACH3.
	 */
	public static void saveAchievement(int achievementId, boolean data) {
		Preferences prefs = getPreferences(achSuffix);
		prefs.putBoolean("KEY_ACH" + achievementId, data);
		prefs.flush();
	}

	public static boolean loadAchievement(int achievementId) {
		Preferences prefs = getPreferences(achSuffix);
		// An achievement that was never saved reads as false.
		return prefs.contains("KEY_ACH" + achievementId) ? prefs.getBoolean("KEY_ACH" + achievementId) : false;
	}
}
