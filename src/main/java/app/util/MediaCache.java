package app.util;

import game.raiden.com.MediaManager;

import java.util.HashMap;

/**
 * Name-keyed caches for music and sound wrappers, plus a default volume.
 */
public class MediaCache {
   private HashMap<String, MediaManager.DxMusic> musicCache = new HashMap();
   private HashMap<String, MediaManager.DxSound> soundCache = new HashMap();
   private static float defaultVolume = 1.0F;
}
