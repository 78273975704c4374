/*
 * Helpers for downloads: joining paths, parsing URLs, opening a GET connection and naming a file
 * from its address.
 */
package com.java.common.utils;

import com.java.common.service.file.FileNameService;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Utils {
	/**
	 * Connect and read timeouts in milliseconds, 30 seconds each.
	 */
	private static final int timeout = 30000;

	public static String pathAppendFileName(String path, String fileName) {
		// File puts exactly one separator between the parts: "dir/" and "a.apk" give "dir/a.apk".
		return new File(path, fileName).getPath();
	}

	/**
	 * A malformed address becomes an IllegalArgumentException.
	 */
	public static URL getURL(String url) {
		try {
			return new URL(url);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * A plain GET of url, connected; urlStr is the same address as text.
	 */
	public static HttpURLConnection downloadRequest(String urlStr, URL url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setRequestMethod("GET");
		// The connection is opened before it is returned, so failing to reach the server throws
		// here as an IOException.
		conn.connect();
		return conn;
	}

	public static String getFileNameFromAddress(String address) {
		return new FileNameService().getFileNameFromAddress(address);
	}
}
