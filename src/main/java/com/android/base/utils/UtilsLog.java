/*
 * Logs errors under one fixed tag; a null message is logged as "null".
 */
package com.android.base.utils;

import android.util.Log;

public class UtilsLog {
	private static final String TAG = "UtilsLog";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
