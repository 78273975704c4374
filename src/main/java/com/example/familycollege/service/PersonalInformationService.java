/*
 * Fetches the current user's profile from the loadUserProperty endpoint and hands it to the
 * HandleMessageService's handler. getInformation submits an InformationDataLoader through a new
 * NetworkLoaderService. Its run sends an empty parameter map to a URL carrying the stored token
 * and loads it with a callback. The callback reads status and maps the whole reply to a
 * PersonalBean. It then sends message 1 with the first Result on success, or message 2 on any
 * other status.
 */
package com.example.familycollege.service;

import android.app.Activity;

import com.android.base.data.AbstractDataLoader;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.service.handler.HandlerService;
import com.android.base.businessService.SharedUserService;
import com.example.familycollege.bean.PersonalBean;
import com.example.familycollege.bean.Result;
import com.example.familycollege.viewserivce.DataInterfaceServiceProxy;
import com.google.gson.JsonObject;
import com.java.common.service.GsonParserService;
import com.java.common.service.Service;
import com.java.common.service.StatusService;
import com.java.common.service.http.Parameters;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalInformationService {
	Activity activity;
	private HandleMessageService handleMessageService;
	private NetworkLoaderService networkLoaderService;
	private SharedUserService sharedUserService;
	public PersonalInformationService(HandleMessageService handleMessageService,Activity activity) {
		this.activity = activity;
		this.handleMessageService = handleMessageService;
		sharedUserService = new SharedUserService(activity);
	}
	public void getInformation(){
		InformationDataLoader informationDataLoader = new InformationDataLoader();
		// Assigned before submit because InformationDataLoader.run calls load on this field.
		this.networkLoaderService = new NetworkLoaderService(informationDataLoader,handleMessageService.getBaseHandleMessageService());
		this.networkLoaderService.submit();	
	}
	
	public class InformationDataLoader extends AbstractDataLoader {
		@Override
		public void run() {
			Map<String, String> para = new HashMap<String, String>();
			DataInterfaceServiceProxy proxy = new DataInterfaceServiceProxy();
			// The request carries nothing but the token; the parameter map stays empty.
			String url = proxy.getUrl("loadUserProperty", "token",sharedUserService.getToken());
			Parameters parameters = new Parameters(url, para);
			Service service = new Service() {
				public Object service(Object object) throws Exception {
					String jsonString = (String) object;
					GsonParserService gsonParserService = new GsonParserService();
					JsonObject json = gsonParserService.toJsonOjbect(jsonString);					
					String status = json.get("status").getAsString();
					// The bean is built before the status check, so even a failure reply is mapped
					// into PersonalBean and getResult is called on it.
					PersonalBean bean = gsonParserService.jsonStringToOjbect(jsonString, PersonalBean.class);
					 List <Result> result = bean.getResult();
					// 异步handle处理
					HandlerService handlerService = new HandlerService(	handleMessageService.getHandler());
					if (StatusService.SUCCESS.equals(status)) {
						// Only the first element is sent, so a success reply must hold at least
						// one result or get(0) throws from this callback.
						handlerService.sendMessage2Handler(1,result.get(0));
					} else {
						handlerService.sendMessage2Handler(2);
					}
					return null;
				}
			};
			networkLoaderService.load(parameters, service);
		}
	}
}
