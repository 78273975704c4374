/*
 * Lazily creates one BaseHandleMessageService per instance and forwards the messages it does not
 * handle to this class's abstract handleMessage. getHandler exposes that inner service's handler.
 */
package com.android.base.service.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.android.base.service.AbstractService;

/**
 * 接收信息服务
 * 
 *
 */
public abstract class HandleMessageService extends AbstractService{

	
	/**
	 * These are static, so all instances share them. They are read only when an inner service is
	 * first created, so they must be set before the first getHandler call.
	 */
	public static int hint_LayoutId;
	public static int error_hint_LayoutId;
	
	
	public HandleMessageService(Activity activity) {
		super(activity);
	}
	
	BaseHandleMessageService baseHandleMessageService = null ;
	
	/**
	 * Synchronized so that concurrent first calls create just one inner service. Its Handler binds
	 * to the Looper of the thread making that first call.
	 */
	public synchronized BaseHandleMessageService getBaseHandleMessageService(){
		if(baseHandleMessageService == null){
			baseHandleMessageService =  new BaseHandleMessageService(activity,hint_LayoutId,error_hint_LayoutId) {
				@Override
				public void handleMessage(Message msg) {
					HandleMessageService.this.handleMessage (msg);
				}
			};
		}
		return baseHandleMessageService;
	}

    /**
     * 获得 handler
     * @return
     */
	public Handler getHandler(){
		return getBaseHandleMessageService().getHandler();
	}

    /**
     * 处理message
     * @param msg
     */
	public abstract void  handleMessage(Message msg);
}
