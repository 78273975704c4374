/*
 * Stores string and boolean values in one private preferences file, reached through the inherited
 * context. Each call fetches the file again, and the getters return the given default when the key
 * is missing.
 */
package com.android.base.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's single preferences file.
 */
public class SharedPreferenceService extends AbstractContextService {
	private static final String NAME = "app_preferences";

	public SharedPreferenceService(Context context) {
		super(context);
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public String getValue(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	/**
	 * A key saved as a string, not a boolean, makes getBoolean throw ClassCastException.
	 */
	public boolean getValue(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public void putValue(String key, String value) {
		// commit writes synchronously, so the value is on disk when this returns.
		getPreferences().edit().putString(key, value).commit();
	}

	public void putValue(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}
}
