/*
 * A FragmentActivity that forwards lifecycle events to one optional ActivityCallBackService. Each
 * forwarding override (onActivityResult, onStart, onResume, onPause, onStop, onDestroy) calls the
 * service first and the framework's super method after it; with no service set, only super runs.
 */
package com.fendafen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.familycollege.viewserivce.ActivityCallBackService;

public class BaseActivity extends FragmentActivity{
	
	private ActivityCallBackService activityCallBackService;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if( activityCallBackService != null ) {
			activityCallBackService.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	protected void onDestroy() {
		if( activityCallBackService != null ) {
			activityCallBackService.onDestroy();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		if( activityCallBackService != null ) {
			activityCallBackService.onPause();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		if( activityCallBackService != null ) {
			activityCallBackService.onResume();
		}
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// State saving is not forwarded; only super runs.
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onStart() {
		if( activityCallBackService != null ) {
			activityCallBackService.onStart();
		}
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		if( activityCallBackService != null ) {
			activityCallBackService.onStop();
		}
		super.onStop();
	}
	
	/**
	 * Holds a single service, so a later call replaces the earlier one, and passing null stops
	 * forwarding.
	 */
	public void setActivityCallBackService( ActivityCallBackService activityCallBackService ) {
		this.activityCallBackService = activityCallBackService;
	}
}
