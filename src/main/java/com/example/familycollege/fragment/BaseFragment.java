/*
 * Base fragment that takes its hosting activity on creation and forwards the start, resume, pause,
 * stop, destroy and activity-result callbacks to an ActivityCallBackService. The forwarding begins
 * once a subclass supplies that service through setCallBackService; until then each callback skips
 * it.
 */
package com.example.familycollege.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.example.familycollege.viewserivce.ActivityCallBackService;

/* 
 * 基础页面    
 *
 */
public class BaseFragment extends Fragment {
	protected String TAG;
	protected FragmentActivity mActivity;
	// 上下文
	protected Context mContext;
	protected Intent mIntent;
	protected String strResult;
	private ActivityCallBackService callBackService;
	/**
	 * Page title used in the pause and resume log lines; it stays empty until a subclass fills it
	 * in.
	 */
	public String title="";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each instance gets its own log tag from toString.
		TAG = this.toString();
		// Both fields refer to the same hosting activity, taken once the fragment is attached.
		mActivity = getActivity();
		mContext = getActivity();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		// Each lifecycle override calls the service before super, and a null service only means no
		// subclass has set one yet.
		if (callBackService != null)
			callBackService.onDestroy();
		super.onDestroy();
	}
	@Override
	public void onPause() {
		if (callBackService != null) {
			Log.i(TAG, "onPause from BaseFragment !!!!" + title);
			callBackService.onPause();
		}
		super.onPause();
	}


	@Override
	public void onResume() {
		if (callBackService != null) {
			Log.i(TAG, "onResume from BaseFragment !!!!  "+ title);
			callBackService.onResume();
		}
		super.onResume();
	}

	@Override
	public void onStart() {
		if (callBackService != null)
			callBackService.onStart();
		super.onStart();
	}

	@Override
	public void onStop() {
		if (callBackService != null)
			callBackService.onStop();
		super.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (callBackService != null)
			callBackService.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Replaces any earlier service, so later lifecycle callbacks go only to the new one.
	 */
	public void setCallBackService(ActivityCallBackService callBackService) {
		this.callBackService = callBackService;
	}
}
