/*
 * Provides three upgrade steps with no threading of their own. It fetches and parses the server's
 * version info, decides whether an already downloaded package can be installed or must be fetched,
 * and builds a single-thread file downloader. The local check and the downloader both use the
 * download directory from AndroidInfoService, so a finished download lands where the check later
 * looks.
 */
package com.android.base.upgradeService;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.android.base.entity.Version;
import com.android.base.exception.DeviceException;
import com.android.base.service.android.AndroidInfoService;
import com.android.base.utils.AppUtils;
import com.android.common.db.DefaultDownDBService;
import com.google.gson.JsonObject;
import com.java.common.service.GsonParserService;
import com.java.common.service.download.DownLoad;
import com.java.common.service.download.DownLoadInfo;
import com.java.common.service.download.FileDownLoader;
import com.java.common.service.file.FileNameService;
import com.java.common.service.http.HttpService;
import com.java.common.service.http.Parameters;
import com.java.common.utils.FileUtils;
import com.java.common.utils.Utils;

import java.io.File;
import java.io.IOException;

/**
 * 更新的基本服务
 *
 */
public class UpgradeBaseService {
	
	private AndroidInfoService androidInfoService = new AndroidInfoService();
	
	/**
	 * 加载远端更新信息
	 * @param parameters
	 */
	public Version loadUpGradeInfo(Parameters parameters){
		String data = null;
		try {
			// Any exception leaves data null, so the method returns null rather than throwing.
			data = new HttpService().loadNetWorkData(parameters); //直接请求数据
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Version version = null;
		if(data!=null){
			GsonParserService gsonParserService = new GsonParserService();
			JsonObject jsonObject = gsonParserService.toJsonOjbect(data);
			String status = jsonObject.get("status").getAsString();
			// Only status "0" yields a Version. Any other status returns null, as does a failed
			// request.
			if("0".equals(status)){
				JsonObject versionObject = jsonObject.getAsJsonObject("upGradeInfo");
				// The upGradeInfo object is serialized back to a string and parsed again to map it
				// onto Version.
				String versionString = gsonParserService.ojbectTojsonString(versionObject);
				version = gsonParserService.jsonStringToOjbect(versionString, Version.class);
				return version;
			}
		}
		return version;
	}
	
	/**
	 * 检查更新包应该 从哪里获取
	 * @param version
	 * @return 从本地获取 再返回
	 */
	public Upgrade checkUpGradePackFromLocalOrRemote(Context context,Version version){
		// Every branch assigns a value, so the result is never null: it is always NO, FROM_LOCAL
		// or FROM_SERVER.
		Upgrade fromLocalOrRemote = null;
		if(version==null || version.getVersion()==null|| "".equals(version.getVersion())){
			fromLocalOrRemote = Upgrade.NO;
		}else{
			String versionFromServer = version.getVersion();
			if(versionFromServer!=null) versionFromServer = versionFromServer.trim();//去除首尾空格
			String installPackagePath = null;
			try {
				installPackagePath = androidInfoService.getDownLoadPath(context);
			} catch (DeviceException e) {
				e.printStackTrace();
				// A missing download directory is treated as no upgrade, not as a remote fetch.
				return Upgrade.NO;
			}
			FileNameService fileNameService = new FileNameService();
			String fileNameFromAddress = fileNameService.getFileNameFromAddress(version.getContentUrl());
			// The expected package path is the download directory plus the file name taken from
			// contentUrl.
			installPackagePath = installPackagePath + "/" + fileNameFromAddress;
			 
			File file = new File(installPackagePath);
			if(!file.exists()){//如果路径不存在或则安装包不存在本地路径  直接返回 需要从服务端下载
				fromLocalOrRemote = Upgrade.FROM_SERVER;
			}else{
				PackageInfo localInstallPackageInfo = AppUtils.loadLocalInstallPackageInfo(context, installPackagePath);
				// A null PackageInfo for the file is treated the same as a missing file.
				if(localInstallPackageInfo==null ){
					fromLocalOrRemote = Upgrade.FROM_SERVER;
				}else{
					//比较版本可否
					String versionName = localInstallPackageInfo.versionName;
					//如果版本相同则 直接可以安装  不去下载 
					if(versionName.equalsIgnoreCase(versionFromServer)){
							// For example, server version " 2.1 " is trimmed to "2.1". A local
							// package with versionName "2.1" gives FROM_LOCAL, while "2.0" gives
							// FROM_SERVER.
							fromLocalOrRemote  = Upgrade.FROM_LOCAL;
					}else{
							fromLocalOrRemote  = Upgrade.FROM_SERVER;
					}
				}
			}
		}
		return fromLocalOrRemote;
	}
	
	/**
	 * 创建 更新包 下载器
	 * @param upgradePackageDownloadUrl
	 * @return
	 */
	public  FileDownLoader buildUpgradePackageDownloader(Context context,String upgradePackageDownloadUrl)throws DeviceException{
		// A DeviceException from the path lookup propagates to the caller.
		String savePathAtLocal = androidInfoService.getDownLoadPath( context);
		DownLoadInfo dli = this.buildDownLoadInfo(context, upgradePackageDownloadUrl, savePathAtLocal);
		return new FileDownLoader(dli,DefaultDownDBService.getInstance(context));
	}
	
	/**
	 * 构建升级包信息载体
	 * @param context
	 * @param upgradePackageDownloadUrl
	 * @param savePathAtLocal
	 * @return
	 */
	private DownLoadInfo buildDownLoadInfo(Context context,String upgradePackageDownloadUrl,String savePathAtLocal)throws DeviceException{
		DownLoadInfo downLoadInfo = new DownLoadInfo();
		// A later local lookup finds this download only if this name matches what FileNameService
		// derives from contentUrl.
		String fileName = Utils.getFileNameFromAddress(upgradePackageDownloadUrl);
		FileUtils.makeDirectory(savePathAtLocal);
		downLoadInfo.saveFileName = fileName;
		downLoadInfo.savePath =  savePathAtLocal;   
		// The download starts in the DownLoad.ING state with one thread and user "-1". The file
		// name serves as both the display name and the saved name.
		downLoadInfo.status.set(DownLoad.ING.getValue());
		downLoadInfo.fileName = fileName;
		downLoadInfo.url = upgradePackageDownloadUrl;
		downLoadInfo.user=-1+"";
		downLoadInfo.threadNum =1;
		return  downLoadInfo;
	}
	
}
