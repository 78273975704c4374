/*
 * Common parsing entry points taking a URL, file path or string.
 */
package com.android.common.parser;

public interface DataParser {
	
	public void parseFromUrl(String urlString);
	public void parseFromFile(String filePath);
	public void parseFromString(String respString);
	
}
