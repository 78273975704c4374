package com.example.familycollege.ask;

import android.app.Activity;
import android.media.MediaRecorder;
import android.widget.ImageView;

import com.fendafen.R;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice message at a time into a file of the app. The mic image shows whether a
 * recording is running.
 */
public class VoiceRecorderService {

	private Activity activity;
	private ImageView mic;
	private String toChatUsername;
	private MediaRecorder recorder;
	private long startTime;
	private String voiceFilePath;
	private int voiceLength = -1;

	public VoiceRecorderService(Activity activity, ImageView mic) {
		this.activity = activity;
		this.mic = mic;
	}

	/**
	 * The name goes into the file name of the next recording.
	 */
	public void setToChatUsername(String toChatUsername) {
		this.toChatUsername = toChatUsername;
	}

	public void startRecording() {
		voiceFilePath = new File(activity.getFilesDir(), toChatUsername + System.currentTimeMillis() + ".amr")
				.getAbsolutePath();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(voiceFilePath);
		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			clear();
			return;
		}
		recorder.start();
		startTime = System.currentTimeMillis();
		mic.setImageResource(R.drawable.icon_yuyin1);
	}

	/**
	 * Ends the running recording and keeps it; its length is then known.
	 */
	public void stopRecoding() {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
			voiceLength = (int) ((System.currentTimeMillis() - startTime) / 1000);
		} catch (RuntimeException e) {
			// stop() throws when nothing was recorded yet.
			voiceLength = -1;
		}
		release();
	}

	/**
	 * Drops the recording and deletes its file.
	 */
	public void discardRecording() {
		String path = voiceFilePath;
		clear();
		if (path != null) {
			new File(path).delete();
		}
	}

	/**
	 * Forgets the recording (a running one is ended); its file stays, as a sent voice refers to it.
	 */
	public void clear() {
		if (recorder != null) {
			release();
		}
		voiceFilePath = null;
		voiceLength = -1;
	}

	/**
	 * Seconds of the last stopped recording, -1 when there is none.
	 */
	public int getCurrentVoiceLength() {
		return voiceLength;
	}

	public String getVoiceFilePath() {
		return voiceFilePath;
	}

	private void release() {
		recorder.release();
		recorder = null;
		mic.setImageResource(R.drawable.icon_yuyin);
	}

}
