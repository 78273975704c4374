package com.android.base.service;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no activity, and sets up the image loader once.
 */
public class App extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// 图片磁盘缓存 50M
		new ImageLoaderService.InitService().init(context, 50);
	}

	public static Context getContext() {
		return context;
	}
}
