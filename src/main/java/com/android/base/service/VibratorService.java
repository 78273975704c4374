/*
 * Vibrates the device through the activity's system vibrator, either for a fixed time or following
 * an on/off pattern.
 */
package com.android.base.service;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibratorService extends AbstractService {

	public VibratorService(Activity activity) {
		super(activity);
	}

	/**
	 * 需要震动权限
	 * 
	 * @param milliseconds
	 */
	public void Vibrate(long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * When isRepeat is true the pattern restarts from index 1, skipping the initial delay at index
	 * 0; otherwise it runs once.
	 */
	public void Vibrate(long[] pattern, boolean isRepeat) {
		Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}
}
