package com.android.base.service.handler;

import android.os.Handler;

/**
 * Sends messages to a handler; safe to call from worker threads.
 */
public class HandlerService {
	private Handler handler;

	public HandlerService(Handler handler) {
		this.handler = handler;
	}

	public void sendMessage2Handler(int what) {
		handler.sendEmptyMessage(what);
	}

	public void sendMessage2Handler(int what, Object obj) {
		handler.obtainMessage(what, obj).sendToTarget();
	}

	/**
	 * arg1 carries the number, e.g. the upgrade percentage.
	 */
	public void sendMessage2Handler(int what, int arg1) {
		handler.obtainMessage(what, arg1, 0).sendToTarget();
	}

	public void sendMessage2Handler(int what, int arg1, long delayMillis) {
		handler.sendMessageDelayed(handler.obtainMessage(what, arg1, 0), delayMillis);
	}
}
