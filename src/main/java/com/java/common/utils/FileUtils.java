package com.java.common.utils;

import java.io.File;

public class FileUtils {

	/**
	 * Creates the folder and its parents when missing.
	 */
	public static boolean makeDirectory(String path) {
		File file = new File(path);
		return file.isDirectory() || file.mkdirs();
	}
}
