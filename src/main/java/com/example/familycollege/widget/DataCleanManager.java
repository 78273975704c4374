package com.example.familycollege.widget;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Measures cache folders for the clean-cache entry.
 */
public class DataCleanManager {

	/**
	 * Total size of the files under the folder (or of the file), e.g. "0B", "12.5KB", "3.02MB".
	 */
	public static String getCacheSize(File file) {
		return formatSize(getFolderSize(file));
	}

	private static long getFolderSize(File file) {
		File[] files = file.listFiles();
		if (files == null) {
			return file.isFile() ? file.length() : 0;
		}
		long size = 0;
		for (File f : files) {
			size += getFolderSize(f);
		}
		return size;
	}

	private static String formatSize(long size) {
		String[] units = { "B", "KB", "MB", "GB" };
		double value = size;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return new DecimalFormat("#.##").format(value) + units[unit];
	}
}
