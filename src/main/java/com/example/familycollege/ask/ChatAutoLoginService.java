package com.example.familycollege.ask;

import android.app.Activity;
import android.util.Log;

import com.android.base.businessService.SharedUserService;
import com.easemob.EMCallBack;

/**
 * Chat login with the stored phone number, which is both the chat user name and the password (as
 * LoginActivity logs in).
 */
public class ChatAutoLoginService {

	private static final String TAG = ChatAutoLoginService.class.getName();

	private Activity activity;

	public ChatAutoLoginService(Activity activity) {
		this.activity = activity;
	}

	public void login() {
		String cellPhoneNumber = new SharedUserService(activity).getCellPhoneNumber();
		new ChatService(activity).login(cellPhoneNumber, cellPhoneNumber, new EMCallBack() {

			@Override
			public void onSuccess() {
				Log.i(TAG, "chat login succeeded");
			}

			@Override
			public void onError(int code, String message) {
				Log.e(TAG, "chat login failed: " + code + " " + message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

}
