/*
 * Downloads an image over HTTP into a directory and returns a file Uri for it. A file already
 * present for the same url is returned without any request.
 */
package com.galbelia.ads.youfly;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ContactService {

	/**
	 * Blocking. The image at url as a file in dir, downloaded only when that file is not there yet.
	 */
	public Uri getImageURI(String url, File dir) throws Exception {
		// The file name is the url's hashCode in hex, so the same url always maps to the same file
		// and a later call skips the network.
		File file = new File(dir, Integer.toHexString(url.hashCode()));
		if (!file.exists()) {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			// Any status but 200 fails the call before the directory is made or the file is
			// opened.
			if (conn.getResponseCode() != 200) {
				throw new Exception("HTTP " + conn.getResponseCode() + " for " + url);
			}
			dir.mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			// The finally closes both streams even when a read or a write throws.
			try {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
		}
		return Uri.fromFile(file);
	}
}
