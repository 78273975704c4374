package com.android.base.service.android;

import android.content.Context;
import android.os.Environment;

import com.android.base.exception.DeviceException;

import java.io.File;

public class AndroidInfoService {

	/**
	 * The app's files folder.
	 */
	public String getPath(Context context) {
		return context.getFilesDir().getPath();
	}

	/**
	 * The folder for downloaded packages, on external storage so that the installer can read them.
	 */
	public String getDownLoadPath(Context context) throws DeviceException {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			throw new DeviceException("存储卡不可用");
		}
		return dir.getPath();
	}
}
