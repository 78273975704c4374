package com.java.common.service.download;

import java.util.List;

/**
 * Storage for download records and per-thread records. open() opens the data connection the other
 * methods use, so pair each open() with close().
 */
public interface DownDBService {
	/**
	 * 打开数据连接
	 */
	public void open();

	/**
	 * 关闭数据连接
	 */
	public void close();

	/**
	 * 保存下载文件信息
	 * 
	 * @param info
	 */
	public void saveDownLoadInfo(DownLoadInfo info);

	/**
	 * 保存下载线程信息
	 * 
	 * @param info
	 */
	public void saveDownloadThreadInfo(DownloadThreadInfo info);

	/**
	 * 更新下载线程信息
	 * 
	 * @return
	 */
	public boolean updateDownLoadThreadInfo(DownloadThreadInfo info, String where, String[] whereArgs);

	/**
	 * 更新下载文件信息
	 * 
	 * @return
	 */
	public boolean updateDownloadInfo(DownLoadInfo info, String where,String[] whereArgs);

	/**
	 * 从数据库中删除一条下载记录
	 * 
	 * @param info
	 */
	public void deleteDownloadInfo(DownLoadInfo info);

	/**
	 * 删除下载文件信息
	 * 
	 * @return
	 */
	public int deleteDownLoadInfo(String where, String[] whereArgs);

	/**
	 * 删除下载线程信息
	 * 
	 * @param where
	 * @param whereArgs
	 * @return
	 */
	public int deleteDownLoadThreadInfo(String where, String[] whereArgs);

	/**
	 * 获得下载文件列表
	 * 
	 * @return
	 */
	public List<DownLoadInfo> loadDownLoads(String user);

	/**
	 * 获得下载文件信息
	 * 
	 * @return
	 */
	public DownLoadInfo loadDownLoadInfo(DownLoadInfo info);

	/**
	 * 获得下载线程信息
	 * 
	 * @param idName
	 * @param ids
	 * @return
	 */
	public DownloadThreadInfo loadDownLoadThreadInfo(String idName, String[] ids);

	/**
	 * 下载文件的所有线程
	 * 
	 * @param downloadId
	 * @return
	 */
	public List<DownloadThreadInfo> loadThreadInfoByDownloadId(long downloadId);

	/**
	 * 根据课件的id，以及用户下载课件信息
	 * @param coursewareId
	 * @param user
	 * @return
	 */
	public DownLoadInfo getDownloadInfoByCoursewareId(String coursewareId,String user);
	
	/**
	 * 根据用户查询下载信息
	 * @param info
	 * @return
	 */
	public List<DownLoadInfo> getDownLoadInfosByUser(DownLoadInfo info);

}
