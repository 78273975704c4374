/*
 * Asks the server to send a verification code to a phone number. sendVerifiactionCode wraps the
 * number in a SendVerifiactionDataLoader and submits it through a fresh NetworkLoaderService. That
 * service's run posts the number as cellPhoneNumber to the getVerificationCode endpoint.
 */
package com.example.familycollege.service;

import com.android.base.data.AbstractDataLoader;
import com.android.base.service.NetworkLoaderService;
import com.android.base.service.handler.HandleMessageService;
import com.example.familycollege.viewserivce.DataInterfaceServiceProxy;
import com.java.common.service.http.Parameters;

import java.util.HashMap;
import java.util.Map;

public class VerifiactionCodeService {
	private HandleMessageService handleMessageService;
	private NetworkLoaderService networkLoaderService;
	public VerifiactionCodeService(HandleMessageService handleMessageService) {
		this.handleMessageService = handleMessageService;
	}
	
	public void sendVerifiactionCode(String telephoneNumber){
		SendVerifiactionDataLoader sendVerifiactionDataLoader = new SendVerifiactionDataLoader(telephoneNumber);
		// Assigned before submit because the loader's run calls load on this field.
		this.networkLoaderService = new NetworkLoaderService(sendVerifiactionDataLoader,handleMessageService.getBaseHandleMessageService());
		this.networkLoaderService.submit();			
	}
	
	public class SendVerifiactionDataLoader extends AbstractDataLoader{
		private String telephoneNumber;
		public SendVerifiactionDataLoader(String telephoneNumber) {
			this.telephoneNumber = telephoneNumber;
		}
		public void run() {
			Map<String, String> para = new HashMap<String, String>();
			// 参数：手机号
			para.put("cellPhoneNumber", telephoneNumber);
			DataInterfaceServiceProxy proxy = new DataInterfaceServiceProxy();
			// The URL takes only the endpoint name, with no token or app id.
			String url = proxy.getUrl("getVerificationCode");
			Parameters parameters = new Parameters(url, para);
			// null is passed in place of a reply callback, so nothing in this class reads the
			// server's answer.
			networkLoaderService.load(parameters, null);
		}
	}
}
