/*
 * Wraps a DownLoadService built over the given info and store. Callers run init first to probe the
 * URL and create block rows, then download to start the threads, and pause to set the shared
 * status.
 */
package com.java.common.service.download;

import java.io.IOException;

public class FileDownLoader {
	public static final String TAG = "cn.android.common.download.FileDownLoader";
	private DownLoadInfo downLoadInfo;
	private DownDBService downDBService;
	private DownLoadService service;

	public FileDownLoader(DownLoadInfo fileInfo, DownDBService downDBService) {
		super();
		this.downLoadInfo = fileInfo;
		/**
		 * 持久化去处
		 */
		this.downDBService = downDBService;
		this.service = new DownLoadService(this.downDBService, this.downLoadInfo);
	}

	/**
	 * Returns once the worker threads are started; it does not wait for them to end.
	 */
	public void download() throws Exception {
		service.startDownLoadThreads();
	}

	public DownDBService getDownDBService() {
		return downDBService;
	}

	public DownLoadInfo getDownLoadInfo() {
		return downLoadInfo;
	}

	public void init() throws IOException {
		service.initDownloadInfos();
	}

	public void pause() {
		service.pause();
	}
}
