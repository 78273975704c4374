/*
 * Opens the system wireless settings screen from the application context held by App.
 */
package com.android.base.service.android;

import android.content.Intent;
import android.provider.Settings;

import com.android.base.service.App;

public class ActionService {

	/**
	 * 打开系统的网络设置页面
	 */
	public void enterSettingPage() {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		App.getContext().startActivity(intent);
	}
}
