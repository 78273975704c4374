/*
 * Sleeps the calling thread; an interruption is printed and not thrown.
 */
package com.java.common.service;

public class ThreadService {

	public static void threadSleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
