/*
 * Plays one loaded sound clip at the device's current music volume. initSound must run before
 * playSound, and calling it again releases the previous pool along with its clip.
 */
package com.android.base.service;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundService extends AbstractService {
	private SoundPool sp;
	private int id;

	public SoundService(Activity activity) {
		super(activity);
	}

	public void initSound(Integer soundId) {
		if (sp != null) {
			sp.release();
		}
		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		id = sp.load(activity, soundId, 1);
	}

	/**
	 * 播放声音
	 */
	public void playSound(int number) {
		AudioManager am = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		// 获取系统声音的最大音量
		float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 返回当前AudioManager对象的音量值
		float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// 当前音量与最大音量的比值
		float volumnRatio = volumnCurrent / audioMaxVolumn;
		// number is the SoundPool loop count: 0 plays once, 1 repeats once and -1 loops until
		// stopped. Volume is current over max music volume; for example, 5 of 15 gives about 0.33
		// on both channels.
		sp.play(id, volumnRatio, volumnRatio, 1, number, 1.0f);
	}

	public void playSound() {
		playSound(1);
	}

}
