package com.java.common.service.download;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one block of the file with a Range request and writes it at its place in the temp
 * file, saving the block's progress as it goes.
 */
public class DownloadThread extends Thread {
	private static final int timeout = 30000;
	private URL url;
	private DownLoadInfo info;
	private DownloadThreadInfo threadInfo;
	private DownLoadService service;

	public DownloadThread(URL url, DownLoadInfo info, DownloadThreadInfo threadInfo, DownLoadService service) {
		this.url = url;
		this.info = info;
		this.threadInfo = threadInfo;
		this.service = service;
	}

	@Override
	public void run() {
		// e.g. block 1000 of a 2500 byte file, block 2 (start 1000) with 200 done: bytes 1200-1999
		long from = threadInfo.startPos + threadInfo.downLength;
		long to = Math.min(threadInfo.startPos + info.blockSize, info.totalSize) - 1;
		HttpURLConnection conn = null;
		RandomAccessFile file = null;
		try {
			if (from <= to) {
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(timeout);
				conn.setReadTimeout(timeout);
				conn.setRequestProperty("Range", "bytes=" + from + "-" + to);
				InputStream in = conn.getInputStream();
				file = new RandomAccessFile(info.getsaveTempFileName(), "rw");
				file.seek(from);
				byte[] buffer = new byte[8192];
				int len;
				while (from <= to && (len = in.read(buffer, 0, (int) Math.min(buffer.length, to - from + 1))) != -1) {
					file.write(buffer, 0, len);
					from += len;
					threadInfo.downLength += len;
					if (from > to) {
						file.close();
						finish(len);
						return;
					}
					service.appendDownLoadSize(len);
					service.updateDownLoadThreadInfo(threadInfo);
					int status = info.status.get();
					if (status == DownLoad.PAUSE.getValue() || status == DownLoad.FAILURE.getValue()) {
						return;
					}
				}
				if (from <= to) {
					throw new Exception("下载数据不完整");
				}
			}
			finish(0);
		} catch (Exception e) {
			e.printStackTrace();
			info.status.set(DownLoad.FAILURE.getValue());
			info.error = e.getMessage();
			service.updateDownLoadInfo(info);
		} finally {
			try {
				if (file != null) {
					file.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Marks the block finished and counts its last bytes. When every block is finished the temp file
	 * takes its final name first: Upgrader installs as soon as the count reaches 100%.
	 */
	private void finish(int lastLen) {
		threadInfo.finish = true;
		service.updateDownLoadThreadInfo(threadInfo);
		synchronized (info) {
			boolean all = true;
			for (DownloadThreadInfo block : info.getDownloadThreadInfos()) {
				all = all && block.finish;
			}
			if (all && new File(info.getsaveTempFileName()).renameTo(new File(info.getFilePathName()))) {
				service.appendDownLoadSize(lastLen);
				info.status.set(DownLoad.FINISH.getValue());
				service.updateDownLoadInfo(info);
				return;
			}
		}
		service.appendDownLoadSize(lastLen);
	}
}
