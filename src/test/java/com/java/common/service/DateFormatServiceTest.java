/*
 * Four threads parse their own date string through one shared DateFormatService 2000 times each;
 * every wrong value or runtime exception is counted, and the test needs a count of zero.
 */
package com.java.common.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicInteger;

public class DateFormatServiceTest {

	@Test
	public void threadsSharingAFormatEachGetTheirOwnDate() throws Exception {
		final DateFormatService service = new DateFormatService();
		final AtomicInteger wrong = new AtomicInteger();
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			// For t = 1 this gives "2011-02-11 11:31:00", so each thread parses a different date.
			final String text = "201" + t + "-0" + (t + 1) + "-1" + t + " 1" + t + ":3" + t + ":00";
			// The expected value comes from a fresh SimpleDateFormat made on the test thread, not
			// the shared service.
			final long expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
			threads[t] = new Thread() {
				@Override
				public void run() {
					for (int i = 0; i < 2000; i++) {
						try {
							if (service.stringDateToLong(DateFormatService.YYYY_MM_DD_HH_mm_ss, text) != expected) {
								wrong.incrementAndGet();
							}
						} catch (RuntimeException e) {
							wrong.incrementAndGet();
						}
					}
				}
			};
			threads[t].start();
		}
		// Joining every thread first makes sure all counts are in before the assert.
		for (Thread thread : threads) {
			thread.join();
		}
		assertEquals(0, wrong.get());
	}
}
