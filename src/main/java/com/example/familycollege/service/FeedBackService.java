/*
 * Posts feedback text to the server's feedback endpoint and reports the outcome to the handler
 * held by a HandleMessageService. feedupdate wraps the text in a FeedupDataLoader and submits it
 * through a new NetworkLoaderService. The loader's run builds a URL carrying the current user's
 * token, then calls load on that same service with a callback that parses the JSON reply. The
 * callback sends message 1 on success, or message 2 with the server's message text otherwise.
 */
package com.example.familycollege.service;

import android.app.Activity;

import com.android.base.data.AbstractDataLoader;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.service.handler.HandlerService;
import com.android.base.businessService.SharedUserService;
import com.example.familycollege.viewserivce.DataInterfaceServiceProxy;
import com.google.gson.JsonObject;
import com.java.common.service.GsonParserService;
import com.java.common.service.Service;
import com.java.common.service.StatusService;
import com.java.common.service.http.Parameters;

import java.util.HashMap;
import java.util.Map;

public class FeedBackService {
	private HandleMessageService handleMessageService ;
	private Activity activity;
	private NetworkLoaderService networkLoaderService;
	public FeedBackService(HandleMessageService handleMessageService,Activity activity) {
		this.handleMessageService = handleMessageService;
		this.activity = activity;
	}
	public void feedupdate(String content){
		FeedupDataLoader feedupDataLoader = new FeedupDataLoader(content);
		// The field is assigned before submit because FeedupDataLoader.run calls load on it; each
		// feedupdate call replaces it with a service for the new loader.
		this.networkLoaderService = new NetworkLoaderService(feedupDataLoader,handleMessageService.getBaseHandleMessageService());
		this.networkLoaderService.submit();		
	}
	public class FeedupDataLoader extends AbstractDataLoader{
		private String content;
		public FeedupDataLoader(String content){
			this.content = content;
		}
		@Override
		public void run() {
			Map<String, String> para = new HashMap<String, String>();
			para.put("content", content);
			// 下面这句的作用是获取当前用户托付的token
			SharedUserService sharedUserService = new SharedUserService(activity);
			DataInterfaceServiceProxy proxy = new DataInterfaceServiceProxy();
			// The token is read when run executes, not when feedupdate is called. It is passed to
			// getUrl under the key token, while only content travels in the parameter map.
			String url = proxy.getUrl("feedback", "token", sharedUserService.getToken());
			Parameters parameters = new Parameters(url, para);
			Service service = new Service() {
				public Object service(Object object) throws Exception {
					String jsonString = (String) object;
					GsonParserService gsonParserService = new GsonParserService();
					JsonObject json = gsonParserService.toJsonOjbect(jsonString);					
					// Gson's get returns null when the reply has no status member, so getAsString
					// would then throw out of this callback.
					String status = json.get("status").getAsString();
					// 异步handle处理
					HandlerService handlerService = new HandlerService(handleMessageService.getHandler());
					if (StatusService.SUCCESS.equals(status)) {
						handlerService.sendMessage2Handler(1);
					} else {
						// A failure reply must carry a message member; a success reply needs none
						// because it is only read here.
						String message = json.get("message").getAsString();
						handlerService.sendMessage2Handler(2,message);
					}
					return null;
				}
			};
			networkLoaderService.load(parameters, service);
		}
	}
}
