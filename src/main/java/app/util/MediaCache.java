/*
 * Holds string-keyed maps for Music and Sound objects and a default volume of 1.0.
 */
package app.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

public class MediaCache {
   private HashMap<String, Music> musicCache = new HashMap();
   private HashMap<String, Sound> soundCache = new HashMap();
   private static float defaultVolume = 1.0F;
}
