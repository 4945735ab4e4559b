/*
 * Wraps PackageUtil.checkPackageExit as an instance method that takes the package name first and
 * the context second.
 */
package com.melbetix.aircraft.fighter;

import android.content.Context;

import com.galbelia.ads.youfly.util.PackageUtil;

/**
 * Tells whether a package, such as Google's services framework, is on the device.
 */
public class ServiceChecker {

	public boolean isPackageInstalled(String packageName, Context context) {
		return PackageUtil.checkPackageExit(context, packageName);
	}
}
