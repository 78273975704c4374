/*
 * Callback service that ignores its argument and returns null. Each call posts message code 10000
 * and then code 4000 to the handler. It then posts the code given to the constructor, unless that
 * code is 0, which means no extra message.
 */
package com.android.base.service;

import android.os.Handler;

import com.android.base.utils.UIUtils;
import com.java.common.service.Service;

public class DataUpdateCallBackServivce implements Service{
	private Handler handler;
	private int msgWhat = 0;
	public DataUpdateCallBackServivce(Handler handler){
		this.handler = handler;
	}
	public DataUpdateCallBackServivce(Handler handler,int what){
		this.handler = handler;
		this.msgWhat = what;
	}
	@Override
	public Object service(Object object) throws Exception {
		UIUtils.sendMessage2Handler(handler, 10000);
        UIUtils.sendMessage2Handler(handler, 4000);
        if(msgWhat != 0){
            UIUtils.sendMessage2Handler(handler, msgWhat);
        }
		return null;
	}

}
