/*
 * Supplies a fixed login type and reads the installed package's version name and code through the
 * activity held in NewLine.line, falling back to "1.0" or 0 when the lookup throws.
 */
package com.valnetor.newline;

import android.content.pm.PackageManager;

public class Const {
	public static int getLoginType() {
		return 2;
	}

	public static String getVersionName() {
		String verName = "1.0";

		try {
			// Needs NewLine.onCreate to have run first so that NewLine.line is set.
			verName = NewLine.line.getPackageManager().getPackageInfo(
					NewLine.getContext().getPackageName(), 0).versionName;

		} catch (Exception e) {
		}
		return verName;
	}

	public static int getVersionCode() {
		int verCode = 0;

		try {
			verCode = NewLine.line.getPackageManager().getPackageInfo(
					NewLine.getContext().getPackageName(), 0).versionCode;

		} catch (PackageManager.NameNotFoundException e) {
		}
		return verCode;
	}
}
