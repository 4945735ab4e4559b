/*
 * Maps each url to a PNG file under Temp/cache on external storage and offers existence checks,
 * decoding, writing and wiping of those files. Nothing is held in memory, and every instance works
 * on the same directory.
 */
package com.galbelia.ads.youfly.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps kept on external storage, one PNG file per URL.
 */
public class DisplayCache {

	private final File dir = new File(Environment.getExternalStorageDirectory(), "Temp/cache");

	private File file(String url) {
		// A url whose hashCode is 255 maps to ff.png. A hashCode of -1 maps to ffffffff.png,
		// because toHexString treats the int as unsigned.
		return new File(dir, Integer.toHexString(url.hashCode()) + ".png");
	}

	public boolean checkFileExist(String url) {
		return file(url).exists();
	}

	/** null when the URL's image is not on disk. */
	public Bitmap getBitmapFromDisk(String url) {
		// Existence is checked first, so a missing file returns null without calling decodeFile. A
		// file that can't be decoded also gives null, from decodeFile.
		return checkFileExist(url) ? BitmapFactory.decodeFile(file(url).getPath()) : null;
	}

	public void cacheBitmapToDisk(String url, Bitmap bitmap) {
		// mkdirs creates the directory on the first write and does nothing when it already exists.
		dir.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file(url));
			// For PNG, which is lossless, the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Deletes every cached file. */
	public void destory() {
		// listFiles returns null when the directory doesn't exist yet, hence the check. Only the
		// files are deleted, and the directory itself stays.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
