/*
 * Shows a message as a toast, either for the short or the long duration, picked by which method is
 * called.
 */
package com.android.base.service;

import android.content.Context;
import android.widget.Toast;

public class ToastService {

	public static void showMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showMsgLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
