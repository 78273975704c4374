/*
 * Clears stored login data through LoginService, then this app's configuration through
 * ConfigService. Both are bound to the activity given in setBaseActivity, so that call must come
 * before execute.
 */
package com.example.familycollege.function;

import com.android.base.businessService.LoginService;
import com.fendafen.BaseActivity;
import com.example.familycollege.viewserivce.ConfigService;

/**
 * 清楚缓存服务
 *
 */
public class ClearCacheFunction implements FunctionService {

	private BaseActivity baseActivity;
	
	public void execute() {
		LoginService loginService = new LoginService(baseActivity);
		loginService.clear();
		ConfigService configService=new ConfigService();
		configService.clear(baseActivity);
	}
	
	public void setBaseActivity(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

}
