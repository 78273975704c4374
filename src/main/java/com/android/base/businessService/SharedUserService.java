/*
 * Reads and writes the user's guide flag, phone number, token, username and password as string
 * values under fixed keys through SharedPreferenceService; each instance builds its own wrapper
 * around the given activity.
 */
package com.android.base.businessService;

import android.app.Activity;

import com.android.base.service.SharedPreferenceService;

/**
 * 用户信息的本地存取
 */
public class SharedUserService {

	private SharedPreferenceService sharedPreferenceService;

	public SharedUserService(Activity activity) {
		sharedPreferenceService = new SharedPreferenceService(activity);
	}

	public String getGuide() {
		// Defaults to "0" when no guide value is stored, unlike the other getters, which default
		// to the empty string.
		return sharedPreferenceService.getValue("guide", "0");
	}

	public void setGuide(String guide) {
		sharedPreferenceService.putValue("guide", guide);
	}
	
	
	public String getCellPhoneNumber() {
		return sharedPreferenceService.getValue("cellPhoneNumber", "");
	}

	public void setCellPhoneNumber(String cellPhoneNumber) {
		sharedPreferenceService.putValue("cellPhoneNumber", cellPhoneNumber);
	}

	public String getToken() {
		// LoginCheckService treats this empty default as not logged in.
		return sharedPreferenceService.getValue("token", "");
	}

	public void setToken(String token) {
		sharedPreferenceService.putValue("token", token);
	}

	public void setUserName(String username) {
		sharedPreferenceService.putValue("username", username);
	}
	
	public void setPassword(String password) {
		sharedPreferenceService.putValue("password", password);
	}
	
	public String getUserName() {
		return sharedPreferenceService.getValue("username", "");
	}
	public String getPassword() {
		return sharedPreferenceService.getValue("password", "");
	}


}
