/*
 * Answers whether a package is installed by handing the query to PackageUtil.checkPackageExit,
 * with the arguments swapped into that method's order.
 */
package com.galbelia.ads.youfly;

import android.content.Context;

import com.galbelia.ads.youfly.util.PackageUtil;

public class CheckPackage {

	public boolean isInstall(String packageName, Context context) {
		return PackageUtil.checkPackageExit(context, packageName);
	}
}
