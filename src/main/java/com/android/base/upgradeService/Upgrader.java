/*
 * Downloads an upgrade package for a Version and reports progress to a Handler. It builds a
 * FileDownLoader through UpgradeBaseService and starts the download. It then polls the
 * downloader's shared DownLoadInfo once a second, sending progress, success or failure messages
 * through HandlerService.
 */
package com.android.base.upgradeService;

import android.os.Handler;
import android.util.Log;

import com.android.base.entity.Version;
import com.android.base.exception.DeviceException;
import com.android.base.service.App;
import com.android.base.service.handler.HandlerService;
import com.android.base.utils.UIUtils;
import com.java.common.service.ThreadService;
import com.java.common.service.download.DownLoad;
import com.java.common.service.download.DownLoadInfo;
import com.java.common.service.download.FileDownLoader;

class Upgrader implements Runnable {

	private Handler handler;
	private Version version;
	private DownLoadInfo downLoadInfo;

	public Upgrader(Version version, Handler handler) {
		super();
		this.version = version;
		this.handler = handler;
	}

	@Override
	public void run() {

		final String downloadUrl = version.getContentUrl();
		Log.i("Upgrader", "升级包下载地址："+downloadUrl);
		FileDownLoader downLoader = null;
		UpgradeBaseService upgradeBaseService = new UpgradeBaseService();
		HandlerService handlerService = new HandlerService(handler);
		
		try {
			downLoader = upgradeBaseService.buildUpgradePackageDownloader(App.getContext(), downloadUrl);
		} catch (DeviceException e) {
			handlerService.sendMessage2Handler(Upgrade.DOWNLOAD_FAILURE.getValue());
			e.printStackTrace();
			return;
		}
		// The status and percentage read below come from this object, which the downloader
		// updates.
		downLoadInfo = downLoader.getDownLoadInfo();	

		int progress;
		// If building the downloader already marked the status as FAILURE, the download is never
		// started.
		if (downLoadInfo.status.get() != DownLoad.FAILURE.getValue()) {

			try {
				downLoader.download();
			} catch (Exception e) {
				e.printStackTrace();
				downLoadInfo.error = e.getMessage();
				handlerService.sendMessage2Handler(Upgrade.DOWNLOAD_FAILURE.getValue());
				return;
			}
			
			// The loop ends only by returning on success or when the status turns to FAILURE;
			// every pass posts an ING message with the current percentage.
			while (downLoadInfo.status.get() != DownLoad.FAILURE.getValue()) {
				progress = downLoadInfo.getPercentage();
				handlerService.sendMessage2Handler(Upgrade.ING.getValue(), progress);
				// Either 100 percent or a FINISH status counts as success, and the handler
				// receives the DownLoadInfo itself.
				if(progress == 100 || downLoadInfo.status.get() == DownLoad.FINISH.getValue()){
					handlerService.sendMessage2Handler(Upgrade.DOWNLOAD_SUCCESS.getValue(), downLoadInfo);
					return;
				}
				ThreadService.threadSleep(1000L);
			}
			
			UIUtils.sendMessage2Handler(handler,Upgrade.DOWNLOAD_FAILURE.getValue());
		}else{
			handlerService.sendMessage2Handler(Upgrade.DOWNLOAD_FAILURE.getValue());
		}
	}
}
