package com.java.common.service;

public class ObjectService {

	/**
	 * Builds an object with the no-argument constructor; null for a null class or when it fails.
	 */
	public Object instance(Class<?> clazz) {
		if (clazz == null) {
			return null;
		}
		try {
			return clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
