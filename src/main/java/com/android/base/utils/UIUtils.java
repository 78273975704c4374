/*
 * Static shortcuts over the toast, page-starting and handler services. Each call creates a fresh
 * service object, so callers need to keep no instance.
 */
package com.android.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.android.base.service.PageStarterService;
import com.android.base.service.ToastService;
import com.android.base.service.handler.HandlerService;

public class UIUtils {

	public static void showMsg(Context context, String msg) {
		ToastService.showMsg(context, msg);
	}

	public static void nextPage(Activity activity, Class<?> nextPage, Bundle bundle) {
		new PageStarterService(activity).nextPage(nextPage, bundle);
	}

	public static void sendMessage2Handler(Handler handler, int what) {
		new HandlerService(handler).sendMessage2Handler(what);
	}
}
