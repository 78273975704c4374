/*
 * Parses a server reply string into a JSON object and exposes its "status" and "message" fields;
 * parse() must run before any getter.
 */
package com.android.base.businessService;

import com.google.gson.JsonObject;
import com.java.common.service.GsonParserService;

/**
 * 解析服务端返回结果
 */
public class ResultService {

	private JsonObject json;
	private String message;
	private String status;
	private String jsonString;

	public ResultService(String jsonString) {
		this.jsonString = jsonString;
	}

	public void parse() {
		GsonParserService gsonParserService = new GsonParserService();
		json = gsonParserService.toJsonOjbect(jsonString);
		status = json.get("status").getAsString();
	}

	public String getMessage() {
		// Read on each call rather than in parse, so a reply without "message" fails only when
		// this getter is used.
		message = json.get("message").getAsString();
		return message;
	}

	public String getStatus() {
		return status;
	}
	
	public JsonObject getJson() {
		return json;
	}

}
