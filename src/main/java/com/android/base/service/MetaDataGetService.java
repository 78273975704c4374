package com.android.base.service;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * Reads the meta-data of the manifest's application element.
 */
public class MetaDataGetService extends AbstractService {

	public MetaDataGetService(Activity activity) {
		super(activity);
	}

	/**
	 * The value as text, or null when there is no such entry.
	 */
	public String getMetaDataFromApplication(String key) {
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData == null) {
				return null;
			}
			Object value = info.metaData.get(key);
			return value == null ? null : value.toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
