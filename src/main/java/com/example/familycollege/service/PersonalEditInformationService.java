/*
 * Saves a user's birthday, gender and email to the server's saveUserProperty endpoint and reports
 * the result to the HandleMessageService's handler. change wraps the three values in an
 * EditDataLoader and submits it through a fresh NetworkLoaderService. run signs the URL with the
 * stored token and loads it with a callback that checks the reply's status through ResultService.
 * Success sends message 1; any other status sends message 2 with no text.
 */
package com.example.familycollege.service;

import android.app.Activity;

import com.android.base.data.AbstractDataLoader;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.handler.HandleMessageService;
import com.android.base.service.handler.HandlerService;
import com.android.base.businessService.SharedUserService;
import com.example.familycollege.viewserivce.DataInterfaceServiceProxy;
import com.java.common.service.Service;
import com.java.common.service.StatusService;
import com.java.common.service.http.Parameters;

import java.util.HashMap;
import java.util.Map;

public class PersonalEditInformationService {
	
	Activity activity;
	private HandleMessageService handleMessageService;
	private NetworkLoaderService networkLoaderService;
	private SharedUserService sharedUserService;
	public PersonalEditInformationService(HandleMessageService handleMessageService,Activity activity) {
		this.activity = activity;
		this.handleMessageService = handleMessageService;
		// One SharedUserService is kept for the instance, but its token is only read inside run,
		// at request time.
		sharedUserService = new SharedUserService(activity);
	}
	public void change(String brithday,String sex,String email){
		EditDataLoader editDataLoader = new EditDataLoader(brithday,sex,email);
		// Assigned before submit because EditDataLoader.run calls load on this field.
		this.networkLoaderService = new NetworkLoaderService(editDataLoader,handleMessageService.getBaseHandleMessageService());
		this.networkLoaderService.submit();
	}
	
	public class EditDataLoader extends AbstractDataLoader{
		private String birthday;
		private String sex;
		private String email;
		public EditDataLoader(String birthday,String sex,String email){
			this.birthday = birthday;
			this.sex = sex;
			this.email = email;
		}
		
		@Override
		public void run() {
			Map<String, String> para = new HashMap<String, String>();
			para.put("birthday", birthday);
			// The sex argument is sent under the key gender.
			para.put("gender", sex);
			para.put("email", email);
			DataInterfaceServiceProxy proxy = new DataInterfaceServiceProxy();
			String url = proxy.getUrl("saveUserProperty", "token", sharedUserService.getToken());
			Parameters parameters = new Parameters(url, para);
			Service service = new Service() {
				public Object service(Object object) throws Exception {
					String jsonString = (String) object;
					ResultService resultService = new ResultService(jsonString);
					resultService.parse();
					// 异步handle处理
					HandlerService handlerService = new HandlerService(handleMessageService.getHandler());
					if (StatusService.SUCCESS.equals(resultService.getStatus())) {
						handlerService.sendMessage2Handler(1);
					} else {
						// Unlike the feedback flow, no server message is forwarded here, so the
						// handler can only tell that saving failed.
						handlerService.sendMessage2Handler(2);
					}
					return null;
				}
			};
			networkLoaderService.load(parameters, service);
		}
	}
	
	
}
