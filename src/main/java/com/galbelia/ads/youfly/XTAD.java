/*
 * Fetches lists of promoted apps from configured URLs and shows them in up to eight ImageView
 * slots, a grid dialog and an entry dialog activity. start() requests the "new" and "all" JSON
 * arrays through a Volley queue, and each reply is filtered by filterPack to apps whose package is
 * not installed. Each reply is also stored through DataStore and, if enabled, handed to mHandler
 * to prefetch icons into the disk cache. addJFQ() runs two threads: one fetches the exit list,
 * which reaches list_app through handler1 what=1, and the other fetches the ads value, reported as
 * what=2. stop() cancels requests tagged with this object and drops the caches and static lists.
 */
package com.galbelia.ads.youfly;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbelia.ads.youfly.bean.App;
import com.galbelia.ads.youfly.util.DataStore;
import com.galbelia.ads.youfly.util.DisplayCache;
import com.galbelia.ads.youfly.util.MemoryCache;
import com.galbelia.ads.youfly.util.PackageUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.xt.ads.game.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XTAD extends XTAD_AB {

	private static final String TAG = "XTAD";
	private static final String ALL_TAG = "all";
	private static final String NEW_TAG = "new";
	/**
	 * Static, so all instances share these lists; each constructor replaces them with empty ones
	 * and stop() sets them to null.
	 */
	public static ArrayList<App> apps_new;
	public static ArrayList<App> apps_all;
	/**
	 * Read by the slots, the showMore grid and showlasturl; it is reassigned only in handler1's
	 * what=1 branch.
	 */
	private List<App> list_app = new ArrayList<App>();
	/**
	 * Toggles the disk layer of imageCache, and also whether mHandler writes downloaded icons to
	 * disk.
	 */
	protected boolean isCacheDisplay = true;
	protected boolean isCacheMemory = false;
	/**
	 * Decides whether getJsonString passes a freshly parsed list to mHandler for icon prefetch; by
	 * default only the "new" list is prefetched.
	 */
	private boolean isDownNewAtStart = true;
	private boolean isDownAllAtStart = false;
	/**
	 * Rotates through apps_new across showDialog calls and is stored under the key "age", so the
	 * rotation continues after a restart; the initial -1 makes the first call land on 0.
	 */
	private int adIndex = -1;
	/**
	 * Appended to the URL of each non-"market" entry opened from the showMore grid.
	 */
	public static String uuid="";

	public ImageView image_show1, image_show2, image_show3, image_show4,
			image_show5, image_show6, image_show7, image_show8;
	public Bitmap firstbitmap;
	private Dialog dialog;
	private resultForDown resultForDown;
	private resultForDownads resultForDownads;
	/**
	 * Directory created in addJFQ and passed to ContactService for slot images, so addJFQ has to
	 * run before any slot image loads.
	 */
	File f;
	/**
	 * Raw reply from URL_ADS; it is written by the setdataind thread and parsed by getads.
	 */
	private String desind;

	/**
	 * Bound to the Looper of the thread that constructs XTAD, so view updates run there. what=1
	 * takes setdata's list, if any, and redraws the slots from list_app, and what=2 reports that
	 * the ads value has arrived.
	 */
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// setdata hands its new list over here, so list_app changes only on this thread.
				if (msg.obj != null) {
					list_app = (List<App>) msg.obj;
				}
				if (list_app.isEmpty()) {
					if (image_show1 != null) {
						shownullimage(image_show1);
					}
					if (image_show2 != null) {
						shownullimage(image_show2);
					}
					if (image_show3 != null) {
						shownullimage(image_show3);
					}
					if (image_show4 != null) {
						shownullimage(image_show4);
					}
					if (image_show5 != null) {
						shownullimage(image_show5);
					}
					if (image_show6 != null) {
						shownullimage(image_show6);
					}
					if (image_show7 != null) {
						shownullimage(image_show7);
					}
					if (image_show8 != null) {
						shownullimage(image_show8);
					}
				} else {
					// Slot n reads index count-n, so slot 1 shows the last app; with 3 apps, slots
					// 1-3 get 2, 1 and 0, and slots 4-8 get negative indices.
					int count = list_app.size();

					if (image_show1 != null) {
						showimage(image_show1, (count - 1));
					}
					if (image_show2 != null) {
						showimage(image_show2, (count - 2));
					}
					if (image_show3 != null) {
						showimage(image_show3, (count - 3));
					}
					if (image_show4 != null) {
						showimage(image_show4, (count - 4));
					}
					if (image_show5 != null) {
						showimage(image_show5, (count - 5));
					}
					if (image_show6 != null) {
						showimage(image_show6, (count - 6));
					}
					if (image_show7 != null) {
						showimage(image_show7, (count - 7));
					}
					if (image_show8 != null) {
						showimage(image_show8, (count - 8));
					}
				}
				break;
			case 2:
				if (resultForDownads != null) {
					resultForDownads.loadFinshads();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

		// With an empty list, a click opens the store app on a fixed publisher search instead of a
		// specific app.
		private void shownullimage(ImageView image_show1) {
			image_show1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						Uri uri = Uri
								.parse("market://search?q=pub:SampleStudio");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setClassName("com.android.vending",
								"com.android.vending.AssetBrowserActivity");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} catch (Exception e) {
					}
				}
			});
		}

		private void showimage(ImageView image_show, int count) {
			// a negative index falls back to the first app
			handler1.post(new Runnable() {
				@Override
				public void run() {

					if (count >= 0) {
						asyncloadImage(image_show, list_app.get(count).getImg());
					} else {
						asyncloadImage(image_show, list_app.get(0).getImg());
					}
				}
			});
			

			// The index is looked up in list_app when the click happens, not when the listener is
			// set; any exception from the lookup or from startActivity is swallowed and the click
			// does nothing.
			image_show.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						Uri uri;
						if (count >= 0) {
							uri = Uri.parse(list_app.get(count).getUrl());
						} else {
							uri = Uri.parse(list_app.get(0).getUrl());
						}

						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setClassName("com.android.vending",
								"com.android.vending.AssetBrowserActivity");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} catch (Exception e) {
					}
				}
			});
		}
	};

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	/**
	 * ImageLoader stores keys as "#W0#H0"+url for unscaled requests, so stripping that prefix and
	 * trimming makes them match the plain URL keys that mHandler writes to DisplayCache. Lookup
	 * tries memory first, then disk, and copies a disk hit into memory when memory caching is on.
	 */
	private ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
		@Override
		public Bitmap getBitmap(String url) {

			Bitmap bitmap = null;
			url = url.replace("#W0#H0", "");
			url = url.trim();
			if (isCacheMemory) {
				synchronized (cache) {
					bitmap = cache.getBitmapFromMemory(url);

					if (bitmap != null) {
						return bitmap;
					}

				}
			}

			if (isCacheDisplay) {
				synchronized (displayCache) {
					bitmap = displayCache.getBitmapFromDisk(url);
					if (isCacheMemory && bitmap != null) {
						cache.cacheBitmapToMemory(url, bitmap);
					}

				}

			}
			return bitmap;
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			url = url.replace("#W0#H0", "");
			url = url.trim();
			Log.i(TAG, "-putBitmap-url=" + url);
			if (isCacheMemory) {
				cache.cacheBitmapToMemory(url, bitmap);
			}
			// Skips the disk write when the file is already there, so an icon fetched once is
			// never rewritten.
			if (isCacheDisplay && !displayCache.checkFileExist(url)) {
				displayCache.cacheBitmapToDisk(url, bitmap);
			}
		}

	};
	/**
	 * Runs on the constructing thread's looper and receives lists from getJsonString. The loop
	 * stops at the first app whose icon is already on disk and calls loadFinsh once. For example,
	 * if app 0's icon is missing and app 1's is cached, app 0 is queued, loadFinsh fires and app 2
	 * is never checked. Each completed download also calls loadFinsh.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ArrayList<App> list = (ArrayList<App>) msg.obj;
			if (list == null || list.size() == 0) {
				return;
			}
			// 对每一个应用的图片进行下载
			for (final App app : list) {
				// 如果图片已经存在在本地，那么结束下载
				if (displayCache.checkFileExist(app.getImg())) {
					if (resultForDown != null) {
						resultForDown.loadFinsh();
					}
					break;
				}

				// 如果图片不存在本地缓存，那么下载并缓存图片

				ImageRequest imageRequest = new ImageRequest(
						app.getImg(),
						new Response.Listener<Bitmap>() {

							@SuppressLint("NewApi")
							@Override
							public void onResponse(Bitmap bitmap) {
								Log.i(TAG, bitmap + "--onResponse---"
										+ app.getImg());
								if (isCacheDisplay) {
									displayCache.cacheBitmapToDisk(
											app.getImg(), bitmap);
								}
								if (resultForDown != null) {
									resultForDown.loadFinsh();
								}

							}
						}, 0, 0, null, null);
				// Tagging with this object lets stop() cancel the request.
				imageRequest.setTag(XTAD.this);
				mRequestQueue.add(imageRequest);
				mRequestQueue.start();
			}

		}
	};

	private DisplayCache displayCache;
	private MemoryCache cache;

	/**
	 * The four URLs go into the XTAD_AB fields in the order new, all, exit and ads. handler1 and
	 * mHandler are field initializers, so they bind to the looper of the thread running this
	 * constructor, and that thread needs one. The stored "age" restores the dialog rotation.
	 */
	@SuppressLint("CommitPrefEdits")
	public XTAD(Context mContext, String move, String all, String exit,
			String loading) {
		this.URL_NEW = move;
		this.URL_ALL = all;
		this.URL_EXIT = exit;
		this.URL_ADS = loading;
		this.mContext = mContext;
		displayCache = new DisplayCache();
		mRequestQueue = Volley.newRequestQueue(this.mContext);
		imageLoader = new ImageLoader(mRequestQueue, imageCache);
		apps_new = new ArrayList<App>();
		cache = new MemoryCache();
		apps_new = new ArrayList<App>();
		apps_all = new ArrayList<App>();
		// 获得系统存储
		sharedPreferences = mContext.getSharedPreferences("xtad_prefs",
				Activity.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		adIndex = sharedPreferences.getInt("age", -1);
	}

	/**
	 * Only stores the views; unlike showRootView it triggers no redraw.
	 */
	public void getRootView(Activity activit, ImageView image_show1,
			ImageView image_show2, ImageView image_show3,
			ImageView image_show4, ImageView image_show5,
			ImageView image_show6, ImageView image_show7, ImageView image_show8) {

		this.image_show1 = image_show1;
		this.image_show2 = image_show2;
		this.image_show3 = image_show3;
		this.image_show4 = image_show4;
		this.image_show5 = image_show5;
		this.image_show6 = image_show6;
		this.image_show7 = image_show7;
		this.image_show8 = image_show8;

	}

	public void showRootView(Activity activit, ImageView image_show1,
			ImageView image_show2, ImageView image_show3,
			ImageView image_show4, ImageView image_show5,
			ImageView image_show6, ImageView image_show7, ImageView image_show8) {

		this.image_show1 = image_show1;
		this.image_show2 = image_show2;
		this.image_show3 = image_show3;
		this.image_show4 = image_show4;
		this.image_show5 = image_show5;
		this.image_show6 = image_show6;
		this.image_show7 = image_show7;
		this.image_show8 = image_show8;
		// A message with no obj makes handler1 redraw from the current list_app without replacing
		// it.
		Message message = new Message();
		message.what = 1;
		handler1.sendMessage(message);

	}

	public void addJFQ() {
		f = new File(Environment.getExternalStorageDirectory()
				+ "/Temp/");
		if (!f.exists()) {
			f.mkdir();
		}
		// Two independent threads. setdataind fills desind and sends what=2, and setdata sends the
		// list for list_app with what=1.
		new setdataind().start();
		new setdata().start();
	}

	/**
	 * 更多按钮弹出dialog
	 */
	@SuppressLint({ "InlinedApi", "NewApi" })
	public void showMore(Boolean ishaveads) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.dialog, null);
		GridView gridview = (GridView) view.findViewById(R.id.gridview);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// A null type throws here, and the exception leaves onItemClick uncaught.
				if (list_app.get(arg2).getType().equals("market")) {
					try {
						Uri uri = Uri.parse(list_app.get(arg2).getUrl());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setClassName("com.android.vending",
								"com.android.vending.AssetBrowserActivity");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} catch (Exception e) {
					}
				} else {
					try {
						Uri uri = Uri.parse(list_app.get(arg2).getUrl()+uuid);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(intent);
					} catch (Exception e) {
					}
				}

			}
		});

		jifen_ExitAdapter jea = new jifen_ExitAdapter(mContext, gridview);
		gridview.setAdapter(jea);
		jea.clean();
		int a = list_app.size();
		for (int i = 0; i < a; i++) {
			jea.addBook(list_app.get(i).getName(), list_app.get(i).getDesc(),
					list_app.get(i).getImg(), list_app.get(i).getJifen());
		}
		jea.notifyDataSetChanged();

		dialog = new Dialog(mContext, R.style.processDialog); // 创建自定义样式dialog
		Button exitbutton = (Button) view.findViewById(R.id.button4);
		exitbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				share();
			}
		});
		Button surebutton = (Button) view.findViewById(R.id.button1);
		surebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the activity, then ends the whole process, so mContext has to be an
				// Activity.
				dialog.dismiss();
				((Activity) mContext).finish();
				System.exit(0);
			}
		});
		Button yesbutton = (Button) view.findViewById(R.id.button3);
		yesbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Rate();
			}
		});
		dialog.setCancelable(false); // 设置dialog不可点击空白部分取消
		dialog.setContentView(view); // 设置dialog要显示的内容
		// This later call overrides the false above, so the dialog ends up cancelable.
		dialog.setCancelable(true); // 设置dialog可用返回键取消
		RelativeLayout relativeLayout = (RelativeLayout) view
				.findViewById(R.id.rate_bg);
		if (!ishaveads) {
			exitbutton.setVisibility(view.VISIBLE);
			surebutton.setVisibility(view.VISIBLE);
			yesbutton.setVisibility(view.VISIBLE);
			relativeLayout.setVisibility(view.INVISIBLE);
		} else {
			relativeLayout.setVisibility(view.VISIBLE);
		}
		dialog.show(); // 显示
	}

	/**
	 * Unlike the click handlers, this has no try, so a failing startActivity propagates to the
	 * caller.
	 */
	public void Rate() {
		Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName()); // 点击后跳转的网址
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setClassName("com.android.vending",
				"com.android.vending.AssetBrowserActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	private void share() {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
		sendIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id="
								+ mContext.getPackageName());
		mContext.startActivity(Intent.createChooser(sendIntent, "Share"));
	}

	@Override
	public void start() {
		getJsonString(URL_NEW, NEW_TAG);
		getJsonString(URL_ALL, ALL_TAG);

	}

	@Override
	public void stop() {

		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(XTAD.this);
		}
		if (cache != null) {
			cache.clearCache();
			cache = null;
		}
		if (displayCache != null) {
			displayCache.destory();

		}
		if (apps_new != null) {
			apps_new = null;
		}

		if (apps_all != null) {
			apps_all = null;
		}

	}

	/**
	 * On success the matching static list is cleared and refilled, the raw JSON is stored for
	 * offline use, and prefetch runs if its flag is on. Failures are only logged, so the lists
	 * keep their previous contents.
	 */
	private void getJsonString(final String url, final String tag) {

		JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {

						Log.i(TAG, "--getJsonString--Success--"
								+ response.toString());

						try {
							Gson gson = new Gson();

							if (tag.equals(NEW_TAG)) {
								apps_new.clear();
								// The array is turned back into text so that Gson in filterPack
								// can parse it into App objects.
								filterPack(response.toString(), apps_new);
								Log.i(TAG, "new Apps_new:" + gson.toJson(apps_new));
								DataStore.storeNewJsonString(mContext,
										response.toString());
								if (isDownNewAtStart) {
									mHandler.obtainMessage(0, apps_new)
											.sendToTarget();
								}

							}
							if (tag.equals(ALL_TAG)) {
								apps_all.clear();
								filterPack(response.toString(), apps_all);
								DataStore.storeAllJsonString(mContext,
										response.toString());
								if (isDownAllAtStart) {
									mHandler.obtainMessage(0, apps_all)
											.sendToTarget();
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i(TAG, url + "----getJsonString--error-----"
								+ error.toString());
					}
				});
		jsonArrayRequest.setTag(XTAD.this);
		mRequestQueue.add(jsonArrayRequest);
		mRequestQueue.start();
	}

	public resultForDown getResultForDown() {
		return resultForDown;
	}

	public void setResultForDown(resultForDown listener) {
		this.resultForDown = listener;
	}

	public resultForDownads getResultForDownads() {
		return resultForDownads;
	}

	public void setResultForDownads(resultForDownads listener) {
		this.resultForDownads = listener;
	}

	public static interface resultForDown {
		void loadFinsh();
	}

	public static interface resultForDownads {
		void loadFinshads();
	}

	@Override
	public void showDialog() {
		// Falls back to the JSON stored by getJsonString when a list is empty, for example when
		// the app starts offline.
		if (apps_new == null || apps_new.size() == 0) {
			String json = DataStore.getNewJsonString(mContext);
			if (apps_new != null) {
				apps_new.clear();
				filterPack(json, apps_new);
			}
		}
		if (apps_all == null || apps_all.size() == 0) {
			String json = DataStore.getAllJsonString(mContext);
			if (apps_all != null) {
				apps_all.clear();
				filterPack(json, apps_all);
			}
		}

		// With "age" stored as 4 and 3 apps, the index becomes 5 % 3 = 2 and is saved. With no
		// apps, the incremented value is neither saved nor used.
		adIndex++;

		if (apps_new.size() > 0) {
			adIndex = adIndex % apps_new.size();
			editor.putInt("age", adIndex);
			editor.commit();
			Intent intent = new Intent(mContext, Dialog_Enter.class);
			// The index travels to Dialog_Enter in the intent's flags field.
			intent.addFlags(adIndex);
			mContext.startActivity(intent);
		}

	}

	/**
	 * Returns 0 both before setdataind has stored a reply and when the reply is not an integer.
	 */
	public int getads() {
		int intind = 0;
		if (this.desind != null) {
			try {
				intind = Integer.parseInt(this.desind);
			} catch (Exception e) {
				System.out.println("字符串转换为整型失败");
			}
		}
		return intind;
	}

	/**
	 * Appends to results without clearing, so callers clear first. The package name is the text
	 * after the last "=": ".../details?id=com.example.game" gives "com.example.game", and a URL
	 * without "=" is used whole. Any exception, such as bad JSON or a null URL, ends the loop but
	 * keeps the apps already added.
	 */
	public void filterPack(String json, ArrayList<App> results) {
		Gson gson = new Gson();
		try {
			ArrayList<App> list = gson.fromJson(json,
					new TypeToken<List<App>>() {
					}.getType());
			if (list != null) {
				for (App app : list) {
					String url = app.getUrl();
					String packname = url.substring(url.lastIndexOf("=") + 1,
							url.length());
					Log.i(TAG, packname);
					List<String> packages = new ArrayList<String>();
					if (!PackageUtil.checkPackageExit(mContext, packname)) {
						Log.i(TAG, "addPackage:" + packname);
						results.add(app);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean isCacheDisplay() {
		return isCacheDisplay;
	}

	public void setCacheDisplay(boolean isCacheDisplay) {
		this.isCacheDisplay = isCacheDisplay;
	}

	public boolean isCacheMemory() {
		return isCacheMemory;
	}

	public void setCacheMemory(boolean isCacheMemory) {
		this.isCacheMemory = isCacheMemory;
	}

	public boolean isDownNewAtStart() {
		return isDownNewAtStart;
	}

	public void setDownNewAtStart(boolean isDownNewAtStart) {
		this.isDownNewAtStart = isDownNewAtStart;
	}

	public boolean isDownAllAtStart() {
		return isDownAllAtStart;
	}

	public void setDownAllAtStart(boolean isDownAllAtStart) {
		this.isDownAllAtStart = isDownAllAtStart;
	}

	public ArrayList<App> getApps_new() {
		return apps_new;
	}

	/**
	 * Assigns the shared static field through an instance, which affects every XTAD.
	 */
	public void setApps_new(ArrayList<App> apps_new) {
		this.apps_new = apps_new;
	}

	public ArrayList<App> getApps_all() {
		return apps_all;
	}

	public void setApps_all(ArrayList<App> apps_all) {
		this.apps_all = apps_all;
	}

	/**
	 * 异步加载图片
	 * 
	 * @param imageView
	 * @param url
	 */
	private void asyncloadImage(ImageView imageView, String url) {
		ContactService service = new ContactService();
		new AsyncImageTask(service, imageView).execute(url);
	}

	private final class AsyncImageTask extends AsyncTask<String, Integer, Uri> {

		private ContactService service;
		private ImageView iv_header;

		public AsyncImageTask(ContactService service, ImageView iv_header) {
			this.service = service;
			this.iv_header = iv_header;
		}

		@Override
		protected Uri doInBackground(String... params) {
			Uri uri = null;
			try {
				uri = service.getImageURI(params[0],f);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return uri;
		}

		@Override
		protected void onPostExecute(Uri uri) {
			super.onPostExecute(uri);
			// A failed lookup yields a null Uri and leaves the view's current image in place.
			if (iv_header != null && uri != null) {
				iv_header.setImageURI(uri);
			}
		}
	}

	/**
	 * Same app as slot 1, since slot 1 shows the last index; otherwise it returns the fixed
	 * publisher search used for empty slots.
	 */
	public String showlasturl() {
		if (list_app != null && !list_app.isEmpty()) {
			return list_app.get(list_app.size() - 1).getUrl();
		} else {
			return "market://search?q=pub:SampleStudio";
		}
	}

	/**
	 * Sends what=2 even when httpPost returns null, in which case getads returns 0.
	 */
	private class setdataind extends Thread {
		@Override
		public void run() { // 子线程实现接口的方法
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			jifen_MyHttp jh;
			jh = new jifen_MyHttp(URL_ADS);
			desind = jh.httpPost();
			Message message = new Message();
			message.what = 2;
			handler1.sendMessage(message);
		}
	}

	/**
	 * If httpPost returns null, no message is sent and list_app stays as it was.
	 */
	private class setdata extends Thread {
		@Override
		public void run() { // 子线程实现接口的方法
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Installed packages are skipped, so the list holds only apps not yet installed, in
			// server order. It is filled here and replaces list_app on handler1's thread.
			List<App> apps = new ArrayList<App>();
			jifen_MyHttp jh;
			jh = new jifen_MyHttp(URL_EXIT);
			String str = jh.httpPost();
			if (str != null) {
				JSONArray ar;
				try {
					ar = new JSONArray(str);
					int a = ar.length();
					CheckPackage checkPackage = new CheckPackage();
					for (int i = 0; i < a; i++) {
						// getJSONObject and getString throw when an entry or key is missing, which
						// ends the loop, yet the apps collected so far are still sent below.
						JSONObject jo = ar.getJSONObject(i);
						String url = jo.getString("url");
						String packname = url.substring(
								url.lastIndexOf("=") + 1, url.length());
						if (!checkPackage.isInstall(packname, mContext)) {
							App app = new App();
							app.setName(jo.getString("name"));
							app.setImg(jo.getString("img"));
							app.setType(jo.getString("type"));
							app.setUrl(jo.getString("url"));
							app.setJifen(jo.getString("jifen"));
							app.setDesc(jo.getString("desc"));
							apps.add(app);
							System.out.println(packname);
						}
						System.out.println(jo.getString("name"));

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 1;
				message.obj = apps;
				handler1.sendMessage(message);
			}
		}
	}

}
