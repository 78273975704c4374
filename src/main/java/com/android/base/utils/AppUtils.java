package com.android.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;

public class AppUtils {

	/**
	 * Opens the system installer on the package file.
	 */
	public static void installApp(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The package info of a package file, or null when it is not a readable package.
	 */
	public static PackageInfo loadLocalInstallPackageInfo(Context context, String apkPath) {
		return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
	}
}
