/*
 * Describes one file download: where it comes from, where it is saved, and its progress.
 * downLoadSize and status are atomics so that several threads can update them. A download is
 * written to a ".temp" file beside the target, and setDownloadFinish renames that file once the
 * counted bytes reach totalSize. getPercentage reads the same counters to report progress.
 */
package com.java.common.service.download;

import com.java.common.utils.Utils;

import java.io.File;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * <p>
 * 功能：下载文件信息类
 * </p>
 * 
 */
public class DownLoadInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * id 下载信息的唯一Id
	 */
	public long id = -1;
	/**
	 * blockSize 下载块区大小
	 */
	public long blockSize;
	/**
	 * imageUrl 课件图片路径
	 */
	public String imageUrl;
	/**
	 * totalSize 文件总大小
	 */
	public long totalSize = 0;
	/**
	 * downLoadSize 当前下载大小
	 */
	public AtomicLong downLoadSize;

	/**
	 * threadNum 下载线程数
	 */
	public int threadNum;
	/**
	 * url 文件的URL地址
	 */
	public String url;

	/**
	 * fileName 文件的名称(文件名名称例如:abc.***)
	 */
	public String fileName;
	/**
	 * savePath 文件的保存目录（文件路径例如：home/...）
	 */
	public String savePath;
	/**
	 * saveFileName 文件保存名称（文件名例如：abc.***）
	 */
	public String saveFileName;
	/**
	 * status 文件的下载状态
	 */
	public AtomicInteger status;
	/**
	 * error 文件下载错误信息
	 */
	public String error;
	/**
	 * coursewareId 课件Id
	 */
	public String coursewareId = null;
	/**
	 * type 文件类型
	 */
	public String type;
	/**
	 * times 文件下载时间
	 */
	public Timestamp times;
	/**
	 * from 下载方式
	 */
	public String from = "new";
	/**
	 * user 下载用户名
	 */
	public String user;

	public DownLoadInfo() {
		// Status 0 matches no DownLoad value; the fields and file paths are left to the caller,
		// and the path getters compute the paths on first use.
		status = new AtomicInteger(0);
		downLoadSize = new AtomicLong(0);
	}

	public DownLoadInfo(String url, String savePath, String saveFileName,
			int blockSize) {
		this.status = new AtomicInteger(DownLoad.ING.getValue());
		this.downLoadSize = new AtomicLong(0);
		this.url = url;
		this.savePath = savePath;
		this.saveFileName = saveFileName;
		// always a single thread; the last argument is used as the block size
		this.threadNum = 1;
		this.blockSize = blockSize;
		// Both paths are fixed here from savePath and saveFileName; changing those fields later
		// does not update them.
		saveTempFileName = Utils.pathAppendFileName(this.savePath,
				this.saveFileName + ".temp");
		filePathName = Utils.pathAppendFileName(this.savePath,
				this.saveFileName);
	}

	private String saveTempFileName;// 临时文件名称
	/**
	 * filePathName 文件路径名
	 */
	private String filePathName;

	/**
	 * 得到文件路径名
	 * 
	 * @return
	 */
	public String getFilePathName() {
		// Covers objects built with the no-argument constructor, whose path fields start as null;
		// the path is computed from the current savePath and saveFileName and then cached.
		if (filePathName == null) {
			this.filePathName = Utils.pathAppendFileName(this.savePath,
					this.saveFileName);
		}
		return filePathName;
	}

	/**
	 * 得到文件的保存临时文件名称
	 * 
	 * @return
	 */
	protected String getsaveTempFileName() {
		if (saveTempFileName == null) {
			this.saveTempFileName = Utils.pathAppendFileName(this.savePath,
					this.saveFileName + ".temp");
		}
		return saveTempFileName;
	}

	/**
	 * 线程信息列表
	 */
	private List<DownloadThreadInfo> downloadThreadInfos;

	/**
	 * 获取线程信息
	 * 
	 * @return
	 */
	public List<DownloadThreadInfo> getDownloadThreadInfos() {
		if (downloadThreadInfos == null) {
			return null;
		} else {
			// Returns a copy made while holding the list's lock; the setter stores the caller's
			// list itself, so the lock only excludes writers that also synchronize on that list.
			List<DownloadThreadInfo> downloadThreadInfos = new ArrayList<DownloadThreadInfo>();
			synchronized (this.downloadThreadInfos) {
				for (DownloadThreadInfo info : this.downloadThreadInfos) {
					downloadThreadInfos.add(info);
				}
			}
			return downloadThreadInfos;
		}
	}

	/**
	 * 设置线程信息
	 */
	public void setDownloadThreadInfos(
			List<DownloadThreadInfo> downloadThreadInfos) {
		this.downloadThreadInfos = downloadThreadInfos;
	}

	/**
	 * 获得下载的进度（0-100）
	 * 
	 * @return
	 */
	public int getPercentage() {
		// A zero totalSize returns 0 before the division, which would otherwise throw
		// ArithmeticException.
		if (totalSize == 0) {
			return 0;
		} else {

			if (status.get() == DownLoad.FINISH.getValue()) {
				return 100;

			} else {
				// Integer division truncates: 250 of 1000 bytes gives 25, and 999 of 1000 bytes
				// gives 99 until the status becomes FINISH.
				return (int) (downLoadSize.get() * 100 / totalSize);
			}
		}

	}

	public boolean setDownloadFinish() {

		// A totalSize of 0 passes this test at once, so an unsized download can be finished with
		// nothing counted.
		if (downLoadSize.longValue() >= totalSize) {
			File file = new File(this.getFilePathName());

			// If the rename fails, the status stays unchanged and the .temp file is kept, so the
			// call can be retried.
			if (new File(this.getsaveTempFileName()).renameTo(file)) {
				status.set(DownLoad.FINISH.getValue());
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}

	}

}
