package com.android.base.service;

import android.app.Activity;

/**
 * The activity stays null when the no-argument constructor is used.
 */
public class AbstractService {
	protected Activity activity;

	public AbstractService() {
		super();
	}

	public AbstractService(Activity activity) {
		super();
		this.activity = activity;
	}

}
