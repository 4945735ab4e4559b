package com.galbelia.ads.youfly;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbelia.ads.youfly.util.DisplayCache;
import com.xt.ads.game.R;

import java.util.ArrayList;

/**
 * The exit dialog's grid: one cell per app with its image (when cached), name, description and
 * points.
 */
public class jifen_ExitAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<String[]> books = new ArrayList<String[]>();
	private final DisplayCache displayCache = new DisplayCache();

	public jifen_ExitAdapter(Context context, GridView gridView) {
		this.context = context;
	}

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.jifen_item, parent, false);
		String[] book = books.get(position);
		((TextView) view.findViewById(R.id.item_name)).setText(book[0]);
		((TextView) view.findViewById(R.id.item_desc)).setText(book[1]);
		((TextView) view.findViewById(R.id.item_jifen)).setText(book[3]);
		((ImageView) view.findViewById(R.id.item_img)).setImageBitmap(displayCache.getBitmapFromDisk(book[2]));
		return view;
	}
}
