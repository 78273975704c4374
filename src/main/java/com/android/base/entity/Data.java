package com.android.base.entity;

import java.io.Serializable;

/**
 * Base of the data beans, so they can travel in a Bundle.
 */
public class Data implements Serializable {

	private static final long serialVersionUID = 1L;
}
