/*
 * Holds shared string constants used as field or parameter names. Callers refer to them by
 * constant name, so each string is spelled in one place only. The class is final with only static
 * members, so it acts as a namespace and cannot be subclassed.
 */
package com.java.common.service;

public final class CommonKeys {


	public final static String PARENT_ID = "parentId";
	public final static String STATUS = "status";
	public final static String OS_TYPE = "osType";
	public final static String USERNAME = "username";
	public final static String PASSWORD = "password";
	public final static String TOKEN = "token";
	public final static String CELL_NUMBER = "cellPhoneNumber";
	public final static String VERIFICATION_CODE = "verificationCode";
	
	public final static String APPID = "appId";
	public final static String GUIDE = "guide";
	public final static String URL = "url";
	public final static String RESOURCE = "resource";
	public final static String RESOURCE_ID = "resourceId";
	public final static String HANDLE_TYPE = "handleType";
	/**
	 * The value starts with a capital letter, unlike the camelCase values around it; anything
	 * matching on this key must use this exact string.
	 */
	public final static String CLIENT_LASTEST_VERSION_IN_SERVER = "ClientLastestVersionInServer";
	public final static String LAST_UPDATE_TIME = "lastUpdateTime";
	
	public static final String SUM_OF_MONEY = "sumOfMoney";
	public static final String TITLE = "title";
	public static final String INTRODUCE = "introduce";
	public static final String DESCRIPTION = "description";
	
	//====================更新的关键字===========================//
	
	public static final String upGradeInfo = "upGradeInfo";
	

}
