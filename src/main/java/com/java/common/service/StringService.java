/*
 * Null or zero-length counts as empty; whitespace-only text does not.
 */
package com.java.common.service;

public class StringService {

	public boolean isNullOrEmpty(String str) {
		return str == null || "".equals(str);
	}
}
