package com.java.common.service;

/**
 * Turns the relative resource paths of the config into full URLs.
 */
public class UrlService {
	/**
	 * Set from the config's resourceUrlPre.
	 */
	public static String resourceUrlPre;

	/**
	 * null, "" (no path), http and https URLs stay as they are, anything else gets resourceUrlPre in
	 * front.
	 */
	public String makeUrlByPre(String url) {
		if (url == null || url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		return resourceUrlPre + url;
	}
}
