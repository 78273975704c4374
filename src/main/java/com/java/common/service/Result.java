package com.java.common.service;

/**
 * What an HTTP request gave: the response code, the request URL and the response body.
 */
public class Result {
	public int status;
	public String requestContent;
	public String resultContent;
}
