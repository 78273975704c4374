/*
 * Checked exception that `loader()` throws before queuing any work when no network connection
 * exists.
 */
package com.android.base.exception;

/**
 * 当前网络不可用异常
 * @ClassName: NetworkUnAvailableException 
 */
public class NetworkUnAvailableException extends Exception{
	
	private static final long serialVersionUID = 1L;

	public NetworkUnAvailableException(String detailMessage) {
		super(detailMessage);
	}
}
