/*
 * Holds one block's stored progress: its start offset, bytes done and owning download.
 */
package com.java.common.service.download;

public class DownloadThreadInfo {
	public boolean finish = false;
	public long id;
	public String name;
	/**
	 * 每条线程已经下载的长度
	 */
	public long downLength;
	/**
	 * 下载文件id
	 */
	public long downloadId;
	/**
	 * 每条线程下载的开始点
	 */
	public long startPos;
}
