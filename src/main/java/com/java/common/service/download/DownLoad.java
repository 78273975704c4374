/*
 * Download states; getValue gives the integer stored in DownLoadInfo.status, from 1 (WAITING) to 5
 * (FAILURE).
 */
package com.java.common.service.download;

public enum DownLoad {
	/**
	 * 排队,等待下载
	 */
	WAITING(1),
	/**
	 * 暂停下载
	 */
	PAUSE(2),
	/**
	 * 下载中
	 */
	ING(3),
	/**
	 * 下载完成
	 */
	FINISH(4),
	/**
	 * 下载错误
	 */
	FAILURE(5);

	private int value;

	private DownLoad(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
