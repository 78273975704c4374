/*
 * Runnable that fetches the upgrade info with UpgradeBaseService and hands the resulting Version,
 * which is null on failure, to a Service callback on the thread that runs it.
 */
package com.android.base.upgradeService;

import android.os.Handler;

import com.android.base.entity.Version;
import com.java.common.service.Service;
import com.java.common.service.http.Parameters;

import java.util.Map;

/**
 * 加载更新信息类
 *
 */
class UpgradeInfoLoader  implements Runnable {

	 private String loadUpgradeInfoUrl; //加载更新信息的路径 
     private  Map<String, String> requestUpgradeUrlParams;
	 Handler handler;

	 Service service;
     
	 public UpgradeInfoLoader(String loadUpgradeInfoUrl, Map<String, String> requestUpgradeUrlParams,Service service) {
		super();
		this.loadUpgradeInfoUrl = loadUpgradeInfoUrl;
		this.requestUpgradeUrlParams = requestUpgradeUrlParams;
		this.service = service;
	}

	@Override
	public void run() {
		Parameters parameters = new Parameters(loadUpgradeInfoUrl, requestUpgradeUrlParams);
		UpgradeBaseService upgradeBaseService = new UpgradeBaseService();
		Version version=  upgradeBaseService.loadUpGradeInfo(parameters);
		// A null service simply discards the result. An exception from the callback is printed and
		// swallowed, so the thread ends quietly.
		if(service!=null){
			try {
				service.service(version);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
