package com.example.familycollege.function;

import com.android.base.service.SharedPreferenceService;
import com.fendafen.BaseActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

/**
 * 开启/关闭 消息是否有声音
 * @ClassName: CloseMessageVioceFunction 
 *
 */
public class CloseMessageVioceFunction extends SwitchFunction {

	private SharedPreferenceService sharedPreferenceService;
	private BaseActivity baseActivity;
	
	private EMChatOptions chatOptions;
	
	/**
	 * Saves the state under "switchMessageStatus" and applies it as the chat sound and vibrate
	 * options.
	 * sharedPreferenceService is only created in getCurrentState, so that must run first with an
	 * activity set.
	 */
	public void switchFunction(boolean state) {
		chatOptions = EMChatManager.getInstance().getChatOptions();
		sharedPreferenceService.putValue("switchMessageStatus",state);
		chatOptions.setNoticeBySound(state);
		chatOptions.setNoticedByVibrate(state);
		EMChatManager.getInstance().setChatOptions(chatOptions);
	}

	public boolean getCurrentState() {
		boolean current = true;
		if(baseActivity != null) {
			sharedPreferenceService = new SharedPreferenceService(baseActivity);
			// Gives true when nothing is stored yet, and also when no activity has been set.
			current = sharedPreferenceService.getValue("switchMessageStatus",true)?true:false;
		}
		return current;
	}
	
	public void setBaseActivity(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

}
