/*
 * Prepares and runs a multi-threaded HTTP download whose state lives in a shared DownLoadInfo and
 * is mirrored to storage through DownDBService. initDownloadInfos either reuses a stored entry or
 * requests the URL once to learn the size and file name. It then splits the file into threadNum
 * equal blocks, saved as DownloadThreadInfo rows. startDownLoadThreads builds those rows if they
 * are still missing, starts a DownloadThread for each unfinished block and records the overall
 * status. pause, clearDownLoadInfo and destroy act later on the same info and stored rows.
 */
package com.java.common.service.download;

import com.java.common.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownLoadService {
	private DownLoadInfo downLoadInfo;
	private DownloadThread[] downloadThreads;
	private DownDBService downDBService;

	public DownLoadService(DownDBService downDBService, DownLoadInfo downLoadInfo) {
		this.downLoadInfo = downLoadInfo;
		this.downDBService = downDBService;
		// Sized once from threadNum; a later change to threadNum does not resize it, and slots
		// stay null for blocks that are not started.
		this.downloadThreads = new DownloadThread[downLoadInfo.threadNum];
	}

	/**
	 * Takes the text after the last '/' of the URL. Only when that is blank, as for a URL ending
	 * in '/', are the headers scanned for Content-Disposition, with a random UUID plus .tmp as the
	 * fallback. An exception while reading headers returns null, which both callers treat as a
	 * failure.
	 */
	private String getFileName(HttpURLConnection conn, URL url) {
		String fileName = url.toString().substring(url.toString().lastIndexOf('/') + 1);
		if (fileName == null || "".equals(fileName.trim())) {// 如果获取不到文件名称
			try {
				for (int i = 0;; i++) {
					String headerValue = conn.getHeaderField(i);
					// getHeaderField returns null past the last header, which ends the loop.
					if (headerValue == null) {
						break;
					}

					// the status line has no header key
					if ("content-disposition".equalsIgnoreCase(conn.getHeaderFieldKey(i))) {
						// The value is lowercased before matching, so 'attachment;
						// filename=Report.PDF' yields 'report.pdf'.
						Matcher m = Pattern.compile(".*filename=(.*)").matcher(headerValue.toLowerCase());
						if (m.find()) {
							String name = baseName(m.group(1));
							if (name != null) {
								return name;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			fileName = UUID.randomUUID() + ".tmp";// 默认取一个文件名
		}
		return fileName;
	}

	/**
	 * Cuts everything up to the last '/' or '\', so '../x/a.txt' gives 'a.txt', and a string with
	 * neither separator is kept whole (-1 + 1 = 0). Returns null for a blank, '.' or '..' result;
	 * otherwise the untrimmed part is returned.
	 */
	private static String baseName(String name) {
		String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		String trimmed = base.trim();
		if (trimmed.isEmpty() || ".".equals(trimmed) || "..".equals(trimmed)) {
			return null;
		}
		return base;
	}

	/**
	 * The status line comes with a null key, which LinkedHashMap accepts; a key seen twice keeps
	 * only its last value but stays in its first position.
	 */
	public static Map<String, String> getHttpResponseHeader(HttpURLConnection http) {
		Map<String, String> header = new LinkedHashMap<String, String>();
		for (int i = 0;; i++) {
			String headerValue = http.getHeaderField(i);
			if (headerValue == null)
				break;
			header.put(http.getHeaderFieldKey(i), headerValue);
		}
		return header;
	}

	/**
	 * Always returns true; failure is signalled by an exception. Stored block rows for the current
	 * id are reused as they are; otherwise the URL is requested again and the rows are built the
	 * same way initDownloadInfos builds them.
	 */
	private boolean initDownloadThreads() throws Exception {// get download info. generate download threads
		List<DownloadThreadInfo> listThreadInfo = downDBService
				.loadThreadInfoByDownloadId(downLoadInfo.id);
		if (listThreadInfo == null || listThreadInfo.size() <= 0) {
			String urlstr = downLoadInfo.url;
			URL url = Utils.getURL(urlstr);
			List<DownloadThreadInfo> list = new ArrayList<DownloadThreadInfo>();
			HttpURLConnection conn = null;
			try {
				conn = Utils.downloadRequest(urlstr, url);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					int filesize = conn.getContentLength();// 根据响应获取文件大小
					downLoadInfo.totalSize = filesize;
					if (downLoadInfo.totalSize <= 0) {
						downLoadInfo.error = "无法获知文件大小,下载失败\n文件下载可能已失效或者网络连接失效";
						downLoadInfo.status.set(DownLoad.FAILURE.getValue());
						throw new Exception(downLoadInfo.error);
					}

					String filename = getFileName(conn, url);// 获取文件名称
					downLoadInfo.saveFileName = filename;
					if (downLoadInfo.saveFileName == null) {
						downLoadInfo.error = "文件名获取失败,下载失败\n文件下载可能已失效或者网络连接失效";
						downLoadInfo.status.set(DownLoad.FAILURE.getValue());
						throw new Exception(downLoadInfo.error);
					}
					int num = downLoadInfo.threadNum;
					// The +1 lets threadNum blocks cover the whole file: 1000 bytes over 3 threads
					// gives 334, so blocks start at 0, 334 and 668. With 2 bytes and 4 threads,
					// blocks start at 0, 1, 2 and 3, and startDownLoadThreads skips those at or
					// past the size.
					downLoadInfo.blockSize = (filesize / num) + 1;// 计算每条线程的下载的数据长度
					downLoadInfo.times = new Timestamp(System.currentTimeMillis());
					downDBService.saveDownLoadInfo(downLoadInfo);
					// Reads the saved entry back so the block rows carry the id that storage holds
					// for it.
					DownLoadInfo storedInfo = downDBService.loadDownLoadInfo(downLoadInfo);
					if (storedInfo != null) {
						downLoadInfo.id = storedInfo.id;
					}
					for (int i = 0; i < num; i++) {
						DownloadThreadInfo threadInfo = new DownloadThreadInfo();
						threadInfo.startPos = downLoadInfo.blockSize * i;
						threadInfo.downloadId = downLoadInfo.id;
						threadInfo.id = i + 1;
						// 保存文件下载信息到数据库
						downDBService.saveDownloadThreadInfo(threadInfo);
						list.add(threadInfo);
					}
					makeSaveDir();
				} else {
					downLoadInfo.error = "服务器响应错误,下载失败\n文件下载可能已失效或者网络连接失效 ";
					downLoadInfo.status.set(DownLoad.FAILURE.getValue());
					throw new Exception(downLoadInfo.error);
				}
			} catch (Exception e) {
				// Every failure above ends here, including the explicit throws. Stored rows for
				// this url and user are deleted, and the specific message is replaced by the
				// generic connection message before rethrowing.
				downLoadInfo.status.set(DownLoad.FAILURE.getValue());
				clearDownLoadInfo();
				e.printStackTrace();
				downLoadInfo.error = "连接不到下载路径,下载失败\n文件下载可能已失效或者网络连接失效 ";
				throw new Exception(downLoadInfo.error);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			downLoadInfo.setDownloadThreadInfos(list);
			return true;
		} else {
			downLoadInfo.setDownloadThreadInfos(listThreadInfo);
			return true;
		}
	}

	private File makeSaveDir() {
		File file = new File(downLoadInfo.savePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;

	}

	/**
	 * Adds to the shared downloaded-byte counter while holding this service's lock.
	 */
	public synchronized void appendDownLoadSize(int downsize) {
		downLoadInfo.downLoadSize.addAndGet(downsize);
	}

	public void clearDownLoadInfo() {
		// Removes every stored entry for this url and user, not just the current id, then the
		// block rows of the current id.
		downDBService.deleteDownLoadInfo("url = ?  and user=?", new String[] {
				downLoadInfo.url, downLoadInfo.user });
		downDBService.deleteDownLoadThreadInfo("downloadId = ?", new String[] { String.valueOf(downLoadInfo.id) });
	}

	/**
	 * Thread rows go first, then the entry, then the saved file and the temp file; the files are
	 * touched only when both savePath and saveFileName are set.
	 */
	public void destroy() {
		downDBService.deleteDownLoadThreadInfo("downloadId=?", new String[] { String.valueOf(downLoadInfo.id) });
		downDBService.deleteDownLoadInfo("id=?", new String[] { String.valueOf(downLoadInfo.id) });
		if (downLoadInfo.savePath != null && downLoadInfo.saveFileName != null) {
			File file = new File(downLoadInfo.savePath, downLoadInfo.saveFileName);
			if (file.exists()) {
				file.delete();
			}
			new File(downLoadInfo.getsaveTempFileName()).delete();
		}
	}

	public DownloadThread[] getDownloadThreads() {
		return this.downloadThreads;
	}

	/**
	 * An IOException while opening the request sets FAILURE and is rethrown before anything is
	 * stored. Any later check failure is only recorded in status and error, so a failed probe is
	 * still saved when no entry was stored before.
	 */
	public void initDownloadInfos() throws IOException {
		String urlstr = downLoadInfo.url;
		DownLoadInfo storedInfo = downDBService.loadDownLoadInfo(downLoadInfo);
		// An entry that is already stored and not failed is reused with its id, sizes, status and
		// block rows, and no request is made.
		if (storedInfo != null && storedInfo.status.get() != DownLoad.FAILURE.getValue()) {
			downLoadInfo.error = "已经存在下载列表中了";
			downLoadInfo.id = storedInfo.id;
			downLoadInfo.totalSize = storedInfo.totalSize;
			downLoadInfo.blockSize = storedInfo.blockSize;
			downLoadInfo.downLoadSize.set(storedInfo.downLoadSize.get());
			downLoadInfo.status.set(storedInfo.status.get());

			this.downLoadInfo
					.setDownloadThreadInfos(downDBService.loadThreadInfoByDownloadId(this.downLoadInfo.id));

		} else {
			URL url = Utils.getURL(urlstr);
			HttpURLConnection conn = null;
			try {
				conn = Utils.downloadRequest(urlstr, url);
			} catch (IOException e) {
				downLoadInfo.status.set(DownLoad.FAILURE.getValue());
				throw e;
			}
			try {
				if (conn == null) {
					throw new Exception("Download connection is null !!");
				}
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					int filesize = conn.getContentLength();// 根据响应获取文件大小
					downLoadInfo.totalSize = filesize;
					if (downLoadInfo.totalSize <= 0) {
						throw new Exception("无法获知文件大小 !!");
					} else {
						String filename = getFileName(conn, url);// 获取文件名称
						downLoadInfo.saveFileName = filename;
						if (downLoadInfo.saveFileName == null) {
							throw new Exception("文件名获取失败,下载失败　!!");
						} else {
							downLoadInfo.status.set(DownLoad.WAITING.getValue());
						}
					}
				} else {
					throw new Exception("服务器响应错误 , 服务器响应返回码：" + conn.getResponseCode());

				}
			} catch (Exception e) {
				downLoadInfo.status.set(DownLoad.FAILURE.getValue());
				downLoadInfo.error = e.getMessage();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			downLoadInfo.times = new Timestamp(System.currentTimeMillis());
			// A stored failed entry is not saved again; a new entry is saved whether or not the
			// probe failed.
			if (storedInfo == null) {
				downDBService.saveDownLoadInfo(downLoadInfo);
			}
			// 计算每条线程的下载的数据长度
			if (downLoadInfo.status.get() != DownLoad.FAILURE.getValue()) {
				List<DownloadThreadInfo> listThreadInfo = new ArrayList<DownloadThreadInfo>();
				// The list is attached before it is filled, so the rows added below are visible
				// through downLoadInfo.
				downLoadInfo.setDownloadThreadInfos(listThreadInfo);
				storedInfo = downDBService.loadDownLoadInfo(downLoadInfo);
				if (storedInfo != null) {
					downLoadInfo.id = storedInfo.id;
				}
				// Same split as initDownloadThreads; a threadNum of zero throws
				// ArithmeticException here, outside any catch.
				downLoadInfo.blockSize = (downLoadInfo.totalSize / downLoadInfo.threadNum) + 1;
				downDBService.updateDownloadInfo(downLoadInfo, null, null);
				for (int i = 0; i < downLoadInfo.threadNum; i++) {
					DownloadThreadInfo threadInfo = new DownloadThreadInfo();
					threadInfo.startPos = downLoadInfo.blockSize * i;
					threadInfo.downloadId = downLoadInfo.id;
					threadInfo.id = i + 1;
					// 保存文件下载信息到数据库
					downDBService.saveDownloadThreadInfo(threadInfo);
					listThreadInfo.add(threadInfo);
				}
				makeSaveDir();
			}
		}
	}

	public void loadDownLoadThreadInfos() {
		List<DownloadThreadInfo> listThreadInfo = null;
		if (listThreadInfo == null || listThreadInfo.size() == 0) {

		} else {
		}
	}

	/**
	 * Only sets the shared status; no thread is interrupted here.
	 */
	public void pause() {
		downLoadInfo.status.set(DownLoad.PAUSE.getValue());
	}

	/**
	 * 启动下载线程...从断点处开始下载
	 */
	public void startDownLoadThreads() {
		// Rows are built here only when none are attached, for example when initDownloadInfos was
		// not run. A failure there is printed and no thread starts.
		List<DownloadThreadInfo> listThreadInfo = this.downLoadInfo.getDownloadThreadInfos();
		if (listThreadInfo == null || listThreadInfo.size() == 0) {
			try {
				initDownloadThreads();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		listThreadInfo = this.downLoadInfo.getDownloadThreadInfos();
		URL url = Utils.getURL(this.downLoadInfo.url);
		boolean downloading = false;
		int idx = 0;
		for (DownloadThreadInfo threadinfo : listThreadInfo) {
			// A block runs only if its downLength is below blockSize and it starts inside the
			// file; the others are marked finished.
			if (threadinfo.downLength < this.downLoadInfo.blockSize
					&& threadinfo.startPos < downLoadInfo.totalSize) {
				threadinfo.finish = false;
				DownloadThread downloadThread = new DownloadThread(url, this.downLoadInfo, threadinfo, this);
				// idx counts only started threads, so names run 'downloading 1', 'downloading 2'
				// and so on, and later array slots may stay null.
				this.downloadThreads[idx++] = downloadThread;
				downloadThread.setPriority(7);
				downloadThread.setName("downloading " + idx);
				downloadThread.start();
				downloading = true;
			} else {
				threadinfo.finish = true;
			}
		}
		// Status is set only when setDownloadFinish returns false: ING if any thread started,
		// FINISH if none did. Either way the entry is then saved with a fresh timestamp.
		if (!this.downLoadInfo.setDownloadFinish()) {
			if (downloading) {
				this.downLoadInfo.status.set(DownLoad.ING.getValue());
			} else {
				this.downLoadInfo.status.set(DownLoad.FINISH.getValue());
			}
		}
		updateDownLoadInfo(downLoadInfo);
	}

	public boolean updateDownLoadInfo(DownLoadInfo downLoadInfo) {
		downLoadInfo.times = new Timestamp(System.currentTimeMillis());
		return downDBService.updateDownloadInfo(downLoadInfo, null, null);
	}

	public boolean updateDownLoadThreadInfo(DownloadThreadInfo downThreadInfo) {
		return downDBService.updateDownLoadThreadInfo(downThreadInfo, null, null);
	}
}
