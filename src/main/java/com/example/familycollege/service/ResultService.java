/*
 * Parses a JSON reply and keeps its object and status string. Call parse first: getStatus and
 * getJson return null until then, and a reply without status makes parse throw.
 */
package com.example.familycollege.service;

import com.google.gson.JsonObject;
import com.java.common.service.GsonParserService;

public class ResultService {
	private String jsonString;
	private String status;
	private JsonObject json;
	
	public ResultService(String jsonString){
		this.jsonString = jsonString;
	}
	public void parse(){
		GsonParserService gsonParserService = new GsonParserService();
		json = gsonParserService.toJsonOjbect(jsonString);
		status = json.get("status").getAsString();
	}
	public String getStatus() {
		return status;
	}
	public JsonObject getJson() {
		return json;
	}
}
