/*
 * Shows and hides a waiting animation built from the waitting_10 and waitting_11 drawables. The
 * frames go, with the value 100, to a WaittingAnimationService created once per instance, and both
 * methods just delegate to it.
 */
package com.example.familycollege.service;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.android.base.service.AbstractService;
import com.android.base.service.WaittingAnimationService;
import com.fendafen.R;

public class WaittingService extends AbstractService {
	private WaittingAnimationService waittingAnimationService;
	public WaittingService(Activity activity) {
		super(activity);
		Drawable [] images =new Drawable[2];
		images[0] = activity.getResources().getDrawable(R.drawable.waitting_10);
		images[1] = activity.getResources().getDrawable(R.drawable.waitting_11);
		this.waittingAnimationService = new WaittingAnimationService(activity, images, 100);
	}

	public void showWaitingDialog(){
		waittingAnimationService.showWaitingDialog();
	}
	
	public void closeWaitingDialog(){
		waittingAnimationService.closeWaitingDialog();
	}
	

}
