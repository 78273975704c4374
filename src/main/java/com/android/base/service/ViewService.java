/*
 * Finds child views under a root view and attaches a click listener to each view it finds. When
 * built from an Activity, the root is the window's decor view, so the whole screen is searched.
 */
package com.android.base.service;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

public class ViewService extends AbstractService {
	private View view;

	public ViewService(Activity activity) {
		super(activity);
		View view = activity.getWindow().getDecorView();
		init(view);
	}

	public ViewService(View view) {
		init(view);
	}

	private void init(View view) {
		this.view = view;
	}

	/**
	 * Returns null when the id is absent, and then no listener is set; the result type is inferred
	 * from the caller's assignment.
	 */
	public <T extends View> T getViewById(int id, OnClickListener l) {
		T view = this.view.findViewById(id);
		if (view != null)
			view.setOnClickListener(l);
		return view;
	}
}
