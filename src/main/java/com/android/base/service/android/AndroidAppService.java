/*
 * Reads this app's version name and version code from the package manager and checks whether a
 * package holds a given permission.
 */
package com.android.base.service.android;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.base.service.AbstractService;

public class AndroidAppService extends AbstractService {
	private PackageManager packageManager;

	public AndroidAppService(Activity activity) {
		super(activity);
		packageManager = activity.getPackageManager();
	}

	/**
	 * Returns null when the package lookup throws, and getVersionCode returns -1 in the same case;
	 * the exception is only printed.
	 */
	public String getVersionName() {
		String versionName = null;
		try {
			PackageInfo pinfo = packageManager.getPackageInfo(
					activity.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionName = pinfo.versionName;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return versionName;
	}

	public int getVersionCode() {
		int versionCode = -1;
		try {
			PackageInfo pinfo = packageManager.getPackageInfo(
					activity.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionCode = pinfo.versionCode;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * PackageManager.checkPermission takes the permission first and the package second, the
	 * reverse of this method's parameter order.
	 */
	public boolean isHavePermission(String packageName, String permissionName) {
		return packageManager.checkPermission(permissionName, packageName) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Checks the permission against this app's own package.
	 */
	public boolean isHavePermission(String permissionName) {
		String packageName = activity.getPackageName();
		return this.isHavePermission(packageName, permissionName);
	}
}
