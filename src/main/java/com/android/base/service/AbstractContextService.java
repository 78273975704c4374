/*
 * Base type that holds an Android Context; the no-argument constructor leaves `context` null until
 * a subclass assigns it.
 */
package com.android.base.service;

import android.content.Context;

public class AbstractContextService {
	protected Context context;


	public AbstractContextService() {
		super();
	}

	public AbstractContextService(Context context) {
		super();
		this.context = context;
	}

}
