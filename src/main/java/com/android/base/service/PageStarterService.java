/*
 * Starts another activity of the app from the held activity, passing either no extras, a Bundle of
 * extras or one string extra.
 */
package com.android.base.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class PageStarterService extends AbstractService {

	public PageStarterService(Activity activity) {
		super(activity);
	}

	public void nextPage(Class<?> nextPage) {
		nextPage(nextPage, null);
	}

	public void nextPage(Class<?> nextPage, Bundle bundle) {
		Intent intent = new Intent(activity, nextPage);
		// A null bundle adds no extras, which is how the one-argument form starts a page bare.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}

	public void nextPage(Class<?> nextPage, String key, String value) {
		Intent intent = new Intent(activity, nextPage);
		intent.putExtra(key, value);
		activity.startActivity(intent);
	}
}
