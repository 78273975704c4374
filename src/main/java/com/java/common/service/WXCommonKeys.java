package com.java.common.service;

/**
 * An interface used only to hold the tradeType strings. Nothing needs to implement it to use them.
 */
public interface WXCommonKeys  {
	
	/**
	 * 扫码支付 NATIVE tradeType 
	 */
	String TRADETYPE_NATIVE_SCAN_CODE = "NATIVE";
	
	/**
	 * 
	 * 公共号支付 JSAPI tradeType 
	 */
	String TRADETYPE_PUBLIC_NUMBER= "JSAPI";
	/**
	 * APP 
	 */
	String TRADETYPE_APP = "APP";
	
	/**
	 * WAP
	 */
	String TRADETYPE_WAP = "WAP";
	
}
