/*
 * Asks the PackageManager for a package's info and turns the not-found exception into false.
 * CheckPackage and ServiceChecker both call it.
 */
package com.galbelia.ads.youfly.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

	/**
	 * True when the package is installed.
	 */
	public static boolean checkPackageExit(Context context, String packageName) {
		try {
			// Flags 0 asks for no extra details, since only the lookup's success matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
