package com.java.common.service;

/**
 * Int osType codes. Only 0 and 1 are defined here.
 */
public class OSType {
	/**
	 * Android 类型的 osType 值
	 */
	public final static int android = 0;
	/**
	 * IOS 类型的 osType 值
	 */
	public final static int IOS = 1;
	
}
