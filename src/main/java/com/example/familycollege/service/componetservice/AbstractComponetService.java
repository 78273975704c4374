package com.example.familycollege.service.componetservice;

import android.content.Context;

/**
 * Base of the services that run without a page; they act through the context they are given.
 */
public abstract class AbstractComponetService {

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

}
