package com.fendafen;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Host part: on a device SystemClock.sleep blocks its thread. Robolectric's clock only moves on,
 * so a worker loop that sleeps between posts (the banner's auto-scroll) would post without pause.
 * Worker threads really sleep here; the main thread keeps Robolectric's clock.
 */
@Implements(SystemClock.class)
public class WorkerSleepSystemClock extends ShadowPausedSystemClock {
	@Implementation
	protected static void sleep(long millis) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
