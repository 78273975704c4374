/*
 * Builds a GET URL by packing all request parameters into one JSON object, which is passed as the
 * single query parameter json.
 */
package com.java.common.service.http;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class HttpParametersService {
	/**
	 * 假设所有参数转为 clone Json String 作为  URL中的一个参数传递 
	 * The JSON text is URL-encoded as UTF-8, with a space as %20.
	 */
	public String toJsonStringParameter( Parameters parameters) throws UnsupportedEncodingException {
		//转为jsonString
		JsonObject jsonObject = null;
		if( parameters.getParas() != null && !parameters.getParas().isEmpty() ){
			jsonObject = new JsonObject();
			Iterator<Map.Entry<String, String>> it = parameters.getParas().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				jsonObject.addProperty(entry.getKey(), entry.getValue());
			}
		}
		
		
		String api_url = parameters.getApi_url();
		StringBuffer sbBuffer = new StringBuffer(api_url);
		// With a null or empty map, the URL is returned as given, with no json parameter.
		if( jsonObject == null ){
			return sbBuffer.toString();
		}
		
		if(api_url.indexOf('?') == -1 )
			sbBuffer.append("?json=");
		else
			sbBuffer.append("&json=");
		return sbBuffer.append(URLEncoder.encode(jsonObject.toString(), "UTF-8").replace("+", "%20")).toString();
	}
}
