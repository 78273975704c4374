/*
 * The constructor builds the looping animation once. The dialog is created on the first show and
 * reused afterwards. Closing stops the animation and hides the dialog but keeps it for the next
 * show.
 */
package com.android.base.service;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.widget.ImageView;

/**
 * A waiting dialog that plays the given frames in a loop.
 */
public class WaittingAnimationService extends AbstractService {
	private AnimationDrawable animation;
	private Dialog dialog;

	public WaittingAnimationService(Activity activity, Drawable[] frames, int frameMs) {
		super(activity);
		animation = new AnimationDrawable();
		for (Drawable frame : frames) {
			animation.addFrame(frame, frameMs);
		}
		// Not one-shot, so the frames repeat until stop is called.
		animation.setOneShot(false);
	}

	public void showWaitingDialog() {
		if (dialog == null) {
			ImageView imageView = new ImageView(activity);
			imageView.setImageDrawable(animation);
			dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// A transparent window background leaves only the animated image visible.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(imageView);
		}
		dialog.show();
		animation.start();
	}

	public void closeWaitingDialog() {
		// Closing does nothing when no dialog is showing, so repeated calls are harmless.
		if (dialog != null && dialog.isShowing()) {
			animation.stop();
			dialog.dismiss();
		}
	}
}
