/*
 * Checked exception for device storage that cannot be used; it carries only a message.
 */
package com.android.base.exception;

/**
 * 设备（存储等）不可用异常
 */
public class DeviceException extends Exception {

	private static final long serialVersionUID = 1L;

	public DeviceException(String detailMessage) {
		super(detailMessage);
	}
}
