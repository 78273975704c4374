/*
 * Submits a user's name, phone number and problem description, plus an optional Resource's id and
 * type, to the resourceByUser endpoint and reports the reply to a plain Handler. Callers fill the
 * three text fields through their setters, then run the loader. run builds the parameter map,
 * signs the URL with the stored user token and calls the inherited load with a callback. A success
 * status sends message 1002; a failure status sends 10021 with the server's message, and thrown
 * errors also send 10021 with a fixed text.
 */
package com.example.familycollege.service;

import android.app.Activity;
import android.os.Handler;

import com.android.base.data.AbstractDataLoader;
import com.android.base.service.handler.HandlerService;
import com.android.base.businessService.SharedUserService;
import com.example.familycollege.bean.Resource;
import com.example.familycollege.viewserivce.DataInterfaceServiceProxy;
import com.google.gson.JsonObject;
import com.java.common.service.CommonEnum;
import com.java.common.service.GsonParserService;
import com.java.common.service.Service;
import com.java.common.service.StatusService;
import com.java.common.service.http.Parameters;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**    
 * 私人定制提交数据
 *     
 */
public class PrivateDataSaver extends AbstractDataLoader {
	private String realName;
	private String phoneNum;
	private String problemDesc;
	private CommonEnum.HandlerType handleType;
	private Activity activity;
	private Resource resource;
	private Handler handler;
	
	public PrivateDataSaver(Resource resource,CommonEnum.HandlerType handleType,Handler handler,Activity activity) {
		this.resource =resource;
		this.activity =activity;
		this.handler =handler;
		this.handleType =handleType;
	}
	public void run() {
		Map<String, String> para = new HashMap<String, String>();
		// With a null resource, the id, resourceId and type keys are left out of the map entirely.
		if(resource!=null)para.put("id",String.valueOf(resource.getId()));
		if(resource!=null)para.put("resourceId",String.valueOf(resource.getId()));
		if(resource!=null)para.put("type",String.valueOf(resource.type));
		// handleType is not checked for null here, so the constructor must be given one.
		para.put("handleType",handleType.getStringValue());
		// These three values come only from the setters; any setter left uncalled puts null into
		// the map.
		para.put("username",this.realName);//真实姓名
		para.put("cellPhoneNumber",this.phoneNum);
		para.put("introduce",this.problemDesc);
		DataInterfaceServiceProxy proxy = new DataInterfaceServiceProxy();
		// This getUrl call passes the token with no key name, unlike the three-argument calls
		// elsewhere.
		String url = proxy.getUrl("resourceByUser", new SharedUserService(activity).getToken());
		Parameters parameters = new Parameters(url, para);
		try {
			
			super.load(parameters,  new Service() {
				public Object service(Object object) throws Exception {
					String jsonString = (String) object;
					GsonParserService gsonParserService = new GsonParserService();
					JsonObject json = gsonParserService.toJsonOjbect(jsonString);					
					String status = json.get("status").getAsString();
					// 异步handle处理
					HandlerService handlerService = new HandlerService(handler);
					if (StatusService.SUCCESS.equals(status)) {
						handlerService.sendMessage2Handler(1002);
					} else {
						String message = json.get("message").getAsString();
						handlerService.sendMessage2Handler(10021,message);
					}
					return null;
				}
			});
		} catch (IOException e) {
			// Load and parse failures reach the handler as 10021, like a server failure.
			new HandlerService(handler).sendMessage2Handler(10021, "连接服务失败");
			e.printStackTrace();
		} catch (Exception e) {
			new HandlerService(handler).sendMessage2Handler(10021, "连接服务失败");
			e.printStackTrace();
		}
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public void setProblemDesc(String problemDesc) {
		this.problemDesc = problemDesc;
	}
}
