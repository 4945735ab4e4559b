/*
 * Abstract holder for the promotion client's four endpoint strings, its Volley request queue and
 * its image loader. start, stop and showDialog are left to subclasses.
 */
package com.galbelia.ads.youfly;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * Base of the cross-promotion client: the four list addresses and the request machinery.
 */
public abstract class XTAD_AB {

	/** The "new" app list (JSON array). */
	public String URL_NEW;
	/** The full app list (JSON array). */
	public String URL_ALL;
	/** The exit dialog's app list, fetched with a POST. */
	public String URL_EXIT;
	/** The ads value: a number from 0 to 10. */
	public String URL_ADS;
	/**
	 * Shared with subclasses, which must set these; nothing here creates them.
	 */
	protected Context mContext;
	protected RequestQueue mRequestQueue;
	protected ImageLoader imageLoader;

	public abstract void start();

	public abstract void stop();

	public abstract void showDialog();
}
