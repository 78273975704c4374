/*
 * Decides whether an upgrade is needed by comparing a version code string with the installed app's
 * version code.
 */
package com.android.base.upgradeService;

import android.app.Activity;

import com.android.base.service.AbstractService;
import com.android.base.service.android.AndroidAppService;

/**
 * 版本比较服务
 */
public class VersionCompareService extends AbstractService {

	public VersionCompareService(Activity activity) {
		super(activity);
	}

	/**
	 * 比较版本,是否需要升级
	 * @param lastestVersion 最新版本号
	 * @return true:需要升级   false：不需要升级
	 */
	public boolean compare(String lastestVersion){
		boolean result = false;
		if(lastestVersion == null){
			return result;
		}
		
		int latestVersionCode;
		try {
			latestVersionCode = Integer.parseInt(lastestVersion);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return result;
		}
		
		AndroidAppService androidAppService = new AndroidAppService(activity);
		int localVersion = androidAppService.getVersionCode();
		// For example, "7" with a local code of 5 returns true; "1.2" fails parsing and returns
		// false; a local code of -1 never triggers an upgrade.
		if(localVersion != -1 && localVersion < latestVersionCode){
			result = true;
		}
		
		return result;
	}

}
