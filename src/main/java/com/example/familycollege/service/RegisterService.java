/*
 * Registers a new account. register packs the eight form values into a RegisterDataLoader and
 * submits it through a fresh NetworkLoaderService. Its run posts them to the register endpoint,
 * keyed by the app id rather than a user token. On success the reply callback sends message 1.
 * Otherwise it logs the reply and sends an error code, picked from the status, along with the
 * server's message, so the screen can tell verification-code problems apart.
 */
package com.example.familycollege.service;

import android.util.Log;

import com.android.base.data.AbstractDataLoader;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.service.handler.HandlerService;
import com.example.familycollege.viewserivce.ConfigService;
import com.example.familycollege.viewserivce.DataInterfaceServiceProxy;
import com.google.gson.JsonObject;
import com.java.common.service.GsonParserService;
import com.java.common.service.Service;
import com.java.common.service.StatusService;
import com.java.common.service.http.Parameters;

import java.util.HashMap;
import java.util.Map;

/**    
 * 注册服务类
 *     
 */
public class RegisterService {
	private HandleMessageService handleMessageService;
	private NetworkLoaderService networkLoaderService;
	public RegisterService(HandleMessageService handleMessageService) {
		this.handleMessageService = handleMessageService;
	}
	/**    
	 * 注册    
	 */
	public void register(String username,String truename,String password,String birthday,String phone, String code,String sex,String email){
		RegisterDataLoader registerDataLoader = new RegisterDataLoader(username,truename,password,birthday,phone,code,sex,email);
		// Assigned before submit because RegisterDataLoader.run calls load on this field.
		this.networkLoaderService = new NetworkLoaderService(registerDataLoader,handleMessageService.getBaseHandleMessageService());
		this.networkLoaderService.submit();		
	}
	
	public class RegisterDataLoader extends AbstractDataLoader{
		private String userName;
		private String userTrueName;
		private String password;
		private String birthday;
		private String phone;
		private String code;
		private String sex;
		private String email;
		public RegisterDataLoader(String userName,String userTrueName,String password,String birthday,String phone,String code,String sex,String email){
			this.userName = userName;
			this.password = password;
			this.userTrueName = userTrueName;
			this.birthday = birthday;
			this.phone = phone;
			this.sex = sex;
			this.email = email;
			this.code = code;
		}
		public void run() {
			Map<String, String> para = new HashMap<String, String>();
			// 参数：用户名
			para.put("nickname", userName);
			// The server keys differ from the field names: userName goes as nickname, userTrueName
			// as name, sex as gender and phone as mobile.
			para.put("name", userTrueName);
			para.put("password", password);
			para.put("birthday", birthday);
			para.put("gender", sex);
			para.put("email", email);
			para.put("mobile", phone);
			para.put("code", code);
			DataInterfaceServiceProxy proxy = new DataInterfaceServiceProxy();
			// The URL carries ConfigService.APP_ID under appId instead of a user token.
			String url = proxy.getUrl("register", "appId", ConfigService.APP_ID);
			Parameters parameters = new Parameters(url, para);
			Service service = new Service() {
				public Object service(Object object) throws Exception {
					String jsonString = (String) object;
					GsonParserService gsonParserService = new GsonParserService();
					JsonObject json = gsonParserService.toJsonOjbect(jsonString);					
					String status = json.get("status").getAsString();
					// 异步handle处理
					HandlerService handlerService = new HandlerService(handleMessageService.getHandler());
					if (StatusService.SUCCESS.equals(status)) {
						handlerService.sendMessage2Handler(1);
					} else {
						// Any failing status starts at 2, and the checks below replace it for the
						// three verification-code statuses. For example, a status equal to
						// StatusService.verificationCodeError ends as 54, sent with the server's
						// message.
						int errorCode = 2;
						// Every failure logs the raw reply under the tag mylog.
						Log.e("mylog", json.toString());
						// A failure reply must include a message member, because it is read before
						// the code is chosen.
						String mess = json.get("message").getAsString();
						if(StatusService.verificationCodeExpired.equals(status)){
							errorCode = 53;
						}
						if(StatusService.verificationCodeError.equals(status)){
							errorCode = 54;
						}
						if(StatusService.verificationCodeIsNull.equals(status)){
							errorCode = 52;
						}
						handlerService.sendMessage2Handler(errorCode,mess);
					}
					return null;
				}
			};
			networkLoaderService.load(parameters, service);
		}
	}
}
