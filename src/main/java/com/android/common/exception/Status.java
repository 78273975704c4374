/*
 * Holds integer error codes: 0 through 6 cover URL building, network input and output, connection
 * and HTTP failures, and 100 marks data parsing errors.
 */
package com.android.common.exception;

public class Status {
	
	/**
	 * 拼接Http请求地址异常
	 */
	public static final int HTTP_URL_MAKE_ERROR = 0;	
	
	/**
	 * 网络读写异常，
	 */
	public static final int NET_READ_WRITE_ERROR = 1;	
	
	/**
	 * 连接超时
	 */
	public static final int CONNECT_TIMEOUT = 2;	
	
	/**
	 * 网络连接拒绝 
	 */
	public static final int CONNECT_REJECT_ERROR = 3;	
	
	/**
	 * 网络连接异常 
	 */
	public static final int NET_CONNECT_ERROR = 4;	
	
	/**
	 * Http返回状态码异常
	 */
	public static final int HTTP_STATUS_CODE_ERROR = 5;
	
	/**
	 * Http地址或者协议异常
	 */
	public static final int HTTP_ADDRESS_OR_PROTOCOL_ERROR = 6;	

	
	
	/**
	 * 数据解析异常
	 */
	public static final int DATA_PARSE_ERROR = 100;
}
