package com.java.common.service;

/**
 * The app's callback: a loader or a dialog hands its data to service and the caller handles it.
 */
public interface Service {
	public Object service(Object object) throws Exception;
}
