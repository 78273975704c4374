package com.java.common.service.http;

import java.io.Serializable;
import java.util.Map;

/**
 * Serialization succeeds only if the paras map implementation is itself Serializable.
 */
public class Parameters implements Serializable{
	private String api_url;

    /**
     * Null or empty means HttpParametersService appends no json parameter.
     */
    private Map<String, String> paras;// http请求用到的参数名-值对
    
    /**
     * paras stays null.
     */
    public Parameters(String api_url ){
    	this.api_url = api_url;
    }
    
    public Parameters(String api_url, Map<String, String> paras ){
    	// The map is stored as given, so later changes by the caller show up in requests.
    	this.paras = paras;
    	this.api_url = api_url;
    }
    
	/**
	 * @return the api_url
	 */
	public String getApi_url() {
		return api_url;
	}


	/**
	 * @return the paras
	 */
	public Map<String, String> getParas() {
		return paras;
	}

	/**
	 * @param api_url the api_url to set
	 */
	public void setApi_url(String api_url) {
		this.api_url = api_url;
	}

	/**
	 * @param paras the paras to set
	 */
	public void setParas(Map<String, String> paras) {
		this.paras = paras;
	}
}
