/*
 * Wraps a Handler that handles two network error codes itself by popping a dialog and hands every
 * other message to the subclass's handleMessage. The Handler is built during construction on the
 * constructing thread's Looper. The dialogs use the activity and the layout ids fixed at
 * construction.
 */
package com.android.base.service.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.android.base.service.AbstractService;
import com.android.base.service.PopDialogService;
import com.android.base.service.android.ActionService;
import com.java.common.service.Service;

/**
 * Activity公用 Handler服务
 * 
 *
 */
@SuppressLint("HandlerLeak")
public abstract class BaseHandleMessageService extends AbstractService{
	
	/**
	 * These are the message what codes the handler intercepts. Subclass messages must use other
	 * values, since these two never reach handleMessage.
	 */
	public static final int networkUnavailable = 100;
	public static final int networkReadWriterError = 101;
	
	
	/**
	 * 网络不可用弹窗--布局文件
	 */
	private int networkUnavailableLayoutId;
	
	/**
	 * 网络读写出错--布局文件
	 */
	private int networkReadWriterErrorLayoutId;

	/**
	 * With a single layout id, both dialogs use the same layout.
	 */
	public BaseHandleMessageService(Activity activity,int networkReadWriterErrorLayoutId) {
		super(activity);
		this.networkReadWriterErrorLayoutId = networkReadWriterErrorLayoutId;
		this.networkUnavailableLayoutId = networkReadWriterErrorLayoutId;
	}

	public BaseHandleMessageService(Activity activity,int networkUnavailableLayoutId,int networkReadWriterErrorLayoutId) {
		super(activity);
		this.networkUnavailableLayoutId = networkUnavailableLayoutId;
		this.networkReadWriterErrorLayoutId = networkReadWriterErrorLayoutId;
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case networkUnavailable:
				PopDialogService popDialogService = new PopDialogService(activity,networkUnavailableLayoutId);
				// One callback slot is null, and the other calls ActionService.enterSettingPage
				// when its button is chosen.
				popDialogService.popDialog("您好网络信号出现问题，请查看设置", "取消","设置", null, new Service() {
					@Override
					public Object service(Object parameter) throws Exception {
						ActionService actionServiceImpl = new ActionService();
						actionServiceImpl.enterSettingPage();
						return null;
					}
				});
				break;
			case networkReadWriterError:
				PopDialogService popDialogService2 = new PopDialogService(activity,networkReadWriterErrorLayoutId);
				// Here the callback finishes the activity, so acting on this dialog closes the
				// screen.
				popDialogService2.popDialog("网络读写出错,请退出，查看网络并重试，谢谢", "确定" , null, new Service() {
					@Override
					public Object service(Object parameter) throws Exception {
							activity.finish();
						return null;
					}
				}, null);
				break;
			default:
				// Codes other than 100 and 101 go to the abstract handleMessage, running on the
				// handler's thread.
				BaseHandleMessageService.this.handleMessage(msg);
				break;
			}
		};
	};

	/**
	 * 处理其他message
	 * @param msg
	 */
	public abstract void handleMessage(Message msg);

	/**
	 * 获得 handler
	 * @return
	 */
	public Handler getHandler(){
		return handler;
	}
}
