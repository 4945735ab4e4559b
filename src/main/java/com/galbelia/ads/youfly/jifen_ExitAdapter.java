/*
 * Backs a GridView with rows kept as four-string arrays; addBook adds them and clean drops them.
 * getView fills each cell's texts and tries the disk cache for its image. On a miss it starts an
 * ImageTask that downloads the image through ContactService. The task sets the bitmap only if the
 * cell's tag still holds that url, and the tag is what ties a recycled cell to its latest row.
 */
package com.galbelia.ads.youfly;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbelia.ads.youfly.util.DisplayCache;
import com.xt.ads.game.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The exit dialog's grid: one cell per app with its image (cached, or fetched when not), name,
 * description and points.
 */
public class jifen_ExitAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Each entry is {name, desc, img, jifen} in that order. getView reads indexes 0, 1 and 3 for
	 * the texts and index 2 for the image url.
	 */
	private final ArrayList<String[]> books = new ArrayList<String[]>();
	private final DisplayCache displayCache = new DisplayCache();

	public jifen_ExitAdapter(Context context, GridView gridView) {
		this.context = context;
	}

	/**
	 * After clean or addBook the GridView needs notifyDataSetChanged, which this class never calls
	 * itself.
	 */
	public void clean() {
		books.clear();
	}

	public void addBook(String name, String desc, String img, String jifen) {
		books.add(new String[] { name, desc, img, jifen });
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when entries are cleared and added again.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused when given, so every field below must be set each time. That
		// includes the image, which is set to null on a cache miss so the old picture does not
		// linger.
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.jifen_item, parent, false);
		String[] book = books.get(position);
		((TextView) view.findViewById(R.id.item_name)).setText(book[0]);
		((TextView) view.findViewById(R.id.item_desc)).setText(book[1]);
		((TextView) view.findViewById(R.id.item_jifen)).setText(book[3]);
		ImageView image = (ImageView) view.findViewById(R.id.item_img);
		Bitmap bitmap = displayCache.getBitmapFromDisk(book[2]);
		image.setImageBitmap(bitmap);
		// The tag must be set before the task starts. onPostExecute compares it with the task's
		// url to drop a result for a cell that now shows another row.
		image.setTag(book[2]);
		if (bitmap == null) {
			// Each bind that misses the cache starts its own task. ContactService returns the
			// stored file without a request once that url has been fetched.
			new ImageTask(image).execute(book[2]);
		}
		return view;
	}

	/** Fetches a cell's image into the Temp folder, as XTAD's slots get theirs, and shows it. */
	private static final class ImageTask extends AsyncTask<String, Integer, Uri> {

		private final ImageView image;
		/**
		 * Set in doInBackground from the first parameter and read in onPostExecute, which runs
		 * after doInBackground returns.
		 */
		private String url;

		ImageTask(ImageView image) {
			this.image = image;
		}

		@Override
		protected Uri doInBackground(String... params) {
			url = params[0];
			try {
				// Blocking network and file work, which AsyncTask runs off the main thread.
				return new ContactService().getImageURI(url, new File(Environment.getExternalStorageDirectory() + "/Temp/"));
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, whether a bad HTTP status or I/O, ends as null. onPostExecute
				// ignores null, so the cell keeps its empty image.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Uri uri) {
			// A recycled cell may show another app by now.
			if (uri != null && url.equals(image.getTag())) {
				// The whole file is decoded on the main thread.
				image.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
			}
		}
	}
}
