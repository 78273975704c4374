/*
 * Defines response status codes as string constants and maps each code to a user-facing Chinese
 * message. The map is filled once in a static initializer and only read by getResult. Codes are
 * strings, so a lookup must use "0" and not the number 0.
 */
package com.java.common.service;

import java.util.HashMap;
import java.util.Map;

public class StatusService {
	
	/**
	 * 成功!!
	 */
	public final static String SUCCESS = "0";

	/**
	 * 1--没有收到参数!!
	 */
	public final static String PARAMETER_NO_RECEIVED = "1";

	/**
	 * 2--参数格式出错!!!
	 */
	public final static String PARAMETER_FORMAT_ERROR = "2";

	/**
	 * 3--无效的参数!!!
	 */
	public final static String PARAMETER_INVALID = "3";

	/**
	 * 4--Json数据的格式不合法!!!
	 */
	public final static String JSON_DATA_FORMAT_INVALID = "4";

	/**
	 * 21--服务器端出错!!!
	 */
	public final static String SERVER_ERROR = "21";

	/**
	 * 30--没有配置数据源!!
	 */
	public final static String NO_CONFIG_DATA_SOURCE = "30";

	/**
	 * 31--数据源没有对应的服务!!
	 */
	public final static String DATA_SOURCE_NO_SERVICE = "31";


	/**
	 * 41--没有登录. 
	 */
	public final static String NO_LOGIIN = "41";
	
	/**
	 * Codes 51 to 54 cover verification-code failures; their messages are in the map like the
	 * other codes.
	 */
	public final static String verificationCodeSendFail = "51";
	public final static String verificationCodeIsNull = "52";
	public final static String verificationCodeExpired = "53";
	public final static String verificationCodeError = "54";
	
	public final static String CELLPHONENUMBER_IS_NULL = "55";
	
 
	/**
	 * 61--没有数据!!
	 */
	public final static String NO_DATA = "61";
 

	/**
	 * 71--生成json数据时出错!!
	 */
	public final static String MAKE_JSON_ERROR = "71";
 

	/**
	 * 72--Token 无效!!!
	 */
	public final static String USER_TOKEN_INVALID = "72";
	

	/**
	 * 73--您还没有注册, 请注册!!!
	 */
	public final static String USER_NO_REGISTER = "73";
	 

	/**
	 * 74--您的用户名是空,请填写!!!
	 */
	public final static String USERNAME_IS_NULL = "74";
	

	/**
	 * 75--您的用户名或密码是空,请填写!!!
	 */
	public final static String USERNAME_OR_PASSWORD_IS_NULL = "75";
	
	
	/**
	 * 77--您的用户名已经存在, 请更换!!!
	 */
	public final static String USERNAME_EXIST = "77";
	
	/**
	 * 76--您的用户名或密码错误, 请重试!!!
	 */
	public final static String USERNAME_OR_PASSWORD_IS_WRONG = "76";
	
	/**
	 * 81--无法识别的操作系统类型!!!
	 */
	public final static String UNABLE_RECOGNITION_OS_TYPE = "81";

	/**
	 * 91--专家处于忙线中，请稍后重试!!!
	 */
	public final static String PROFESSIONAL_BUSY = "91";
	
	/**
	 * 120--用户邮箱被注册
	 */
	public final static String REGISTER_EMAIL_IS_EXIST = "120";
	
	/**
	 * No code writes to the map after the static block, so getResult only performs reads.
	 */
	private final static Map<String, String> resultMap=new HashMap<String,String>();
	 
	static {
		 
		resultMap .put(SUCCESS, "成功!!");
		
		resultMap.put(PARAMETER_NO_RECEIVED, "参数没有收到!!");
		resultMap.put(PARAMETER_FORMAT_ERROR, "参数格式出错!!!");
		resultMap.put(PARAMETER_INVALID, "无效的参数!!!");
		
		resultMap.put(SERVER_ERROR, "服务器端出错");
		
		resultMap.put(NO_CONFIG_DATA_SOURCE, "没有配置数据源!!");
		resultMap.put(DATA_SOURCE_NO_SERVICE, "数据源没有对应的服务!!");
		
		resultMap.put(NO_LOGIIN, "没有登录。");
		
		// This message is replaced by the later put for the same code, so getResult("51") returns
		// the second message.
		resultMap.put(verificationCodeSendFail, "验证码发送失败!!");		
		resultMap.put(NO_DATA, "没有数据!!");
		
		resultMap.put(MAKE_JSON_ERROR, "生成json数据时出错!!");
		
		resultMap.put(USERNAME_IS_NULL, "您的用户名是空,请填写!!!");
		resultMap.put(USERNAME_OR_PASSWORD_IS_NULL, "您的用户名或密码是空,请填写!!!");
		
		resultMap.put(USERNAME_EXIST, "您的用户名已经存在, 请更换!!!");
		resultMap.put(USER_NO_REGISTER, "您还没有注册, 请注册!!!");
		
		// The second put for code 51 overwrites the first; this is the message callers actually
		// see.
		resultMap.put(verificationCodeSendFail, "验证码发送失败，请重试!!!");
		resultMap.put(verificationCodeIsNull, "验证码不能为空，请重试!!!");
		resultMap.put(verificationCodeExpired, "验证码已经过期，请重试!!!");
		resultMap.put(verificationCodeError, "验证码错误，请重试!!!");
		resultMap.put(CELLPHONENUMBER_IS_NULL, "手机号不能为空，请重试!!!");
		
		
		resultMap.put(UNABLE_RECOGNITION_OS_TYPE, "无法识别的操作系统类型!!!");
		resultMap.put(JSON_DATA_FORMAT_INVALID, "Json数据的格式不合法!!!");
		
		resultMap.put(PROFESSIONAL_BUSY, "专家处于忙线中，请稍后重试!!!");
	
		resultMap.put(USER_TOKEN_INVALID, "Token 无效!!!");
		
		resultMap.put(REGISTER_EMAIL_IS_EXIST, "这个邮箱已经注册过了!!");
		
		 
	}
	
	/**
	 * Returns the stored message, or null for a code with no entry; for example getResult("76")
	 * gives null because USERNAME_OR_PASSWORD_IS_WRONG is never put.
	 */
	public String getResult(String code) {
		return resultMap.get(code);
	}
}
