package com.android.base.data;

import java.util.Map;

/**
 * Builds the backend URLs: base + the path of a key, with query parameters as given (not encoded).
 */
public class DataInterfaceService {
	private String base;
	private Map<String, String> urlMap;

	public DataInterfaceService(String base, Map<String, String> urlMap) {
		this.base = base;
		this.urlMap = urlMap;
	}

	public String getUrl(String urlKey) {
		return base + urlMap.get(urlKey);
	}

	public String getUrl(String urlKey, String key, String value) {
		return getUrl(urlKey) + "?" + key + "=" + value;
	}

	/**
	 * e.g. {appId=1, token=t} gives base/path?appId=1&token=t (in the map's order).
	 */
	public String getUrl(String urlKey, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(getUrl(urlKey));
		char separator = '?';
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
			separator = '&';
		}
		return sb.toString();
	}
}
