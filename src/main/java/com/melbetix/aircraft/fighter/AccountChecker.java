/*
 * Builds the check url by adding the registration id to serverUrl as a regId query parameter. It
 * reports whether HttpPostClient's post returned anything.
 */
package com.melbetix.aircraft.fighter;

import android.content.Context;
import android.net.Uri;

/**
 * Checks a push registration id with the game's push server.
 */
public class AccountChecker {

	/** The push server's registration check; a run may point it elsewhere. */
	public static String serverUrl = "http://localhost/gcm/register.php";

	/**
	 * Blocking. Posts the id to the server and is true when the server answered at all.
	 */
	public static boolean verifyRegistration(Context context, String regId) {
		// appendQueryParameter percent-encodes the id, so a character such as & inside it cannot
		// split the query.
		String url = Uri.parse(serverUrl).buildUpon().appendQueryParameter("regId", regId).build().toString();
		return new HttpPostClient(url).post() != null;
	}
}
