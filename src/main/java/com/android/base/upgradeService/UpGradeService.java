/*
 * Drives an app upgrade. loadUpGradeInfo or checkVersion fetch version info on a background
 * thread, and the callback posts an Upgrade code to handler. On the thread that built this
 * service, the handler then calls the matching OnUpGradeListener method. The listener receives the
 * handler in onUpgradeDownLoadBefore and can send START_DOWNLOAD with the Version to begin the
 * package download, whose progress and result return through the same handler.
 */
package com.android.base.upgradeService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.base.entity.Version;
import com.android.base.service.AbstractService;
import com.android.base.service.handler.HandlerService;
import com.android.base.utils.UIUtils;
import com.java.common.service.Service;
import com.java.common.service.download.DownLoadInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新服务  提供给前端的App
 *
 */
public class UpGradeService extends  AbstractService{
	
		public UpGradeService(Activity activity, OnUpGradeListener upGradeListener) {
		super(activity);
		this.upGradeListener = upGradeListener;
	}

	public UpGradeService(Activity activity, OnUpGradeListener upGradeListener,String upGradeUrl) {
		super(activity);
		this.upGradeListener = upGradeListener;
		this.upGradeUrl = upGradeUrl;
	}

	private String upGradeUrl;
		
		private OnUpGradeListener upGradeListener;
		
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler(){
        	public void handleMessage(Message msg) { 
        		// With no listener every message is dropped, including START_DOWNLOAD, so no
        		// download can start.
        		if(upGradeListener==null){
        			Log.i("handleMessage", " upGradeListener is null ");
        			return ;
        		}
        		// Maps what by ordinal. This works because each Upgrade's value equals its
        		// ordinal, and a what outside 0 to 9 throws.
        		Upgrade upgrade = Upgrade.values()[msg.what];
				switch (upgrade) {
					case START_DOWNLOAD:
						startDownloadUpGradePack((Version) msg.obj);
						break;
					case ING:
						// arg1 carries the progress value, boxed for the varargs callback.
						Integer percentage = msg.arg1;
						upGradeListener.onUpgradeProgressUpdate(percentage);
						break;
					case DOWNLOAD_FAILURE:
						upGradeListener.onUpgradeDownLoadFailure((DownLoadInfo)msg.obj);
						break;
					case DOWNLOAD_SUCCESS:
						upGradeListener.onUpgradeDownLoadSuccess((DownLoadInfo)msg.obj);
						break;
					case LOAD_UPGRADE_INFO_FAIL:// passes the null version on
					case LOAD_UPGRADE_INFO_FINISH:
						// The listener tells failure from success only by checking the Version for
						// null. It also receives this handler so it can post START_DOWNLOAD.
						upGradeListener.onUpgradeDownLoadBefore((Version)msg.obj,this);
						break;
					case NO:
						upGradeListener.onNoUpgrade();
						break;
					default:
						break;
				}
			}
        } ;  
        
        /**
		 * 开始加载更新信息
		 * @param app_id
		 * @param os_type
		 * @param service
		 */
		private void loadUpGradeInfo(String app_id,String os_type,Service service){
			Map<String, String> para = new HashMap<String, String>();
	        para.put("osType", os_type);
	        para.put("appId", app_id);
			UpgradeInfoLoader infoLoader = new UpgradeInfoLoader(upGradeUrl, para,service);
			// The request runs on a new thread, so the service callback also runs off the main
			// thread and reaches the UI only through handler.
			new Thread(infoLoader).start();
		}
		
		/**
		 * 开始加载更新信息
		 * @param app_id
		 * @param os_type
		 */
		public void loadUpGradeInfo(String app_id,String os_type){
	    	Service service = new Service(){
				@Override
				public Object service(Object parameter) throws Exception {
					Version version = (Version) parameter;
					HandlerService handlerService = new HandlerService(handler);
					if(version == null){
						handlerService.sendMessage2Handler(Upgrade.LOAD_UPGRADE_INFO_FAIL.getValue(),version);
						return null;
					}else{
						handlerService.sendMessage2Handler(Upgrade.LOAD_UPGRADE_INFO_FINISH.getValue(),version);
						return null;
					}
				}
	    	};
	    	loadUpGradeInfo(app_id, os_type, service);
		}
		
		/**
		 * 检查向服务器获取得 版本是否和当前版本一致
		 * @param app_id
		 * @param os_type
		 */
		public void checkVersion(String app_id,String os_type){
	    	Service service = new Service(){
				@Override
				public Object service(Object parameter) throws Exception {
					HandlerService handlerService = new HandlerService(handler);
					Version version = (Version)parameter;
					if(version == null){
						handlerService.sendMessage2Handler(Upgrade.LOAD_UPGRADE_INFO_FAIL.getValue(),version);
						return null;
					}else{
						VersionCompareService versionCompareService = new VersionCompareService(activity);
						// A true result from compare leads to the listener's download offer. False
						// sends NO, which ends in onNoUpgrade.
						if(versionCompareService.compare(version.getVersion())){//判断是否是最新版本
							handlerService.sendMessage2Handler(Upgrade.LOAD_UPGRADE_INFO_FINISH.getValue(),version);
						}else{
							handlerService.sendMessage2Handler(Upgrade.NO.getValue(),version);
						}
					}
					return null;
				}
	    	};
	    	loadUpGradeInfo(app_id, os_type, service);
		}
		
		
		/**
		 * 开始下载升级包
		 * @param version
		 */
		public void startDownloadUpGradePack(Version version){
			// Runs an Upgrader on its own thread, passing it the same handler.
			Upgrader upgrader = new Upgrader(version, handler);
			new Thread(upgrader).start();
		}
		
		/**
		 * 显示高版本号弹窗
		 * @param context
		 */
		public void showHighVersion(final Context context){
			// Context must be an Activity or the cast throws. runOnUiThread lets this method be
			// called from a background thread.
			Activity activity = (Activity) context;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					UIUtils.showMsg(context, "当前版本为最新版本");
				}
			});
		}

		/**
		 * Replaces the listener the handler reads, so messages handled after this call go to the
		 * new one.
		 */
		public void setUpGradeListener(OnUpGradeListener upGradeListener) {
			this.upGradeListener = upGradeListener;
		}
		
		/**
		 * 监听器接口
		 *
		 */
		public interface OnUpGradeListener{
			public void onUpgradeProgressUpdate(Integer... values);
			public void onUpgradeDownLoadFailure(DownLoadInfo info);
			public void onUpgradeDownLoadSuccess(DownLoadInfo info);
			public void onNoUpgrade();
			public void onUpgradeDownLoadBefore(Version version ,Handler handler);
		}
	
		

}
