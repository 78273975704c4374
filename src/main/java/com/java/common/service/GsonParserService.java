/*
 * Wraps Gson to turn JSON strings or parsed trees into typed objects, lists or maps, and objects
 * back into JSON strings. Each method creates its own Gson or JsonParser, so no state is shared
 * between calls. Parse failures surface as JsonSyntaxException; a wrong top-level shape surfaces
 * as null or as a Gson exception, depending on the method.
 */
package com.java.common.service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 使用Gson来解析Json
 */
public class GsonParserService {
	
	/**
	 * 将JsonElement(必须是JsonArray结构的)变成List<T>
	 * 
	 * @param element
	 * @param cls
	 * @return
	 * @throws JsonSyntaxException
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> jsonArrayToList(JsonElement element, Class<T> cls) throws JsonSyntaxException {
		
		List<T> list = new ArrayList<T>();
		Gson gson = new Gson();
		JsonArray datasJsonArray;
		// A non-array element returns null rather than an empty list, so callers must check for
		// null.
		if (!element.isJsonArray()) {
			list = null;
		} else {
			
			datasJsonArray = element.getAsJsonArray();
			int size = datasJsonArray.size();
			for(int i=0; i<size; i++) {
				// Each array item is cast to JsonObject, so a primitive, nested array or JSON null
				// item throws ClassCastException.
				JsonObject jo = (JsonObject) datasJsonArray.get(i);
				list.add(gson.fromJson(jo, cls));
			}
		}

		return list;

	}
	

	/**
	 * 将Json结构的String内容生成一个List<T>
	 * 
	 * @param jsonString
	 * @param cls
	 * @return
	 * @throws JsonSyntaxException
	 */
	public <T> List<T> jsonStringToList(String jsonString, Class<T> cls) throws JsonSyntaxException {

		Gson gson = new Gson();

		// Building List<cls> at runtime lets Gson create cls instances; an anonymous TypeToken
		// over T would lose cls to erasure.
		Type type = TypeToken.getParameterized(List.class, cls).getType();

		// JSON null gives null.
		return gson.fromJson(jsonString, type);

	}
	/**
	 * 将Json结构的String内容生成Ojbect<T>
	 * 
	 * @param jsonString
	 * @param clas
	 * @return
	 * @throws JsonSyntaxException
	 */
	public <T> T jsonStringToOjbect(String jsonString, Class<T> clas) throws JsonSyntaxException {
		Gson gson = new Gson();
		return gson.fromJson(jsonString, clas);
	}

	/**
	 * 将Json结构的JsonElement(必须是JsonObject)内容生成Ojbect<T>
	 * 
	 * @param jsonElement
	 * @param clas
	 * @return
	 * @throws JsonSyntaxException
	 */
	public <T> T jsonToObject(JsonElement jsonElement, Class<T> clas) throws JsonSyntaxException {

		// getAsJsonObject throws IllegalStateException when the element is not a JSON object.
		JsonObject jsonObject = jsonElement.getAsJsonObject();
		Gson gson = new Gson();
		if(jsonObject==null) {
			return null;
		}
		return gson.fromJson(jsonObject, clas);
	}
	
	public List<Map<String, Object>> listKeyMaps(String jsonString) throws JsonSyntaxException {

		Gson gson = new Gson();

		// The anonymous subclass keeps the full generic type; numeric values in the maps come back
		// as Double under Gson's defaults.
		Type type = new TypeToken<List<Map<String, Object>>>() {
		}.getType();

		return gson.fromJson(jsonString, type);

	}

	/**
	 * 将一个Ojbect类型数据转换成一个Json String结构数据
	 * 
	 * @param obj
	 * @return json string
	 */
	public String ojbectTojsonString(Object obj) {
		Gson gson = new Gson();
		return gson.toJson(obj);
	}

	/**
	 * 将一个Json String结构数据转换成一个JsonElement
	 * 
	 * @param jsonString
	 * @return
	 */
	public JsonElement toJsonElement(String jsonString) throws JsonSyntaxException {
		JsonParser parser = new JsonParser();
		return parser.parse(jsonString);
	}

	public JsonObject toJsonOjbect(String jsonString) throws JsonSyntaxException {
		JsonParser parser = new JsonParser();
		// A top-level array or primitive throws IllegalStateException instead of returning null.
		return parser.parse(jsonString).getAsJsonObject();
	}

}
