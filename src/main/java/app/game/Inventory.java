/*
 * Holds the player's item counts in static fields and saves or restores all five together in the
 * ".props" preference store. save clears the store before writing. load reads each key with no
 * presence check, so a missing key gives the libGDX default of 0.
 */
package app.game;

import app.util.Utils;

import com.badlogic.gdx.Preferences;

public class Inventory {

	public static int coinCount;
	public static int bombCount;
	public static int bombScore;
	public static int bombTime;
	public static int shieldCount;

	public static void save() {
		Utils.logTagged("Preferences>>>>>>>>>>>>>>>>", "save item");
		Preferences prefs = GamePrefs.getPreferences(GamePrefs.propsSuffix);
		prefs.clear();
		prefs.putInteger("coinNum", coinCount);
		prefs.putInteger("bombNum", bombCount);
		prefs.putInteger("bombScoreNum", bombScore);
		prefs.putInteger("bombTimeNum", bombTime);
		// The key string "shiledNum" must match the one used in load exactly, or the count reads
		// back as 0.
		prefs.putInteger("shiledNum", shieldCount);
		prefs.flush();
	}

	public static void load() {
		Utils.logTagged("Preferences>>>>>>>>>>>>>>>>", "read item");
		Preferences prefs = GamePrefs.getPreferences(GamePrefs.propsSuffix);
		coinCount = prefs.getInteger("coinNum");
		bombCount = prefs.getInteger("bombNum");
		bombScore = prefs.getInteger("bombScoreNum");
		bombTime = prefs.getInteger("bombTimeNum");
		shieldCount = prefs.getInteger("shiledNum");
	}
}
