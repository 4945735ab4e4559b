/*
 * A plain HashMap from url to Bitmap with get, put and clear. Entries stay until clearCache, with
 * no size limit and no synchronization.
 */
package com.galbelia.ads.youfly.util;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Bitmaps kept in memory by their URL.
 */
public class MemoryCache {

	private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public Bitmap getBitmapFromMemory(String url) {
		return bitmaps.get(url);
	}

	public void cacheBitmapToMemory(String url, Bitmap bitmap) {
		bitmaps.put(url, bitmap);
	}

	public void clearCache() {
		bitmaps.clear();
	}
}
