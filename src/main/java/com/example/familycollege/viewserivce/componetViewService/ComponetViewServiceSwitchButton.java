/*
 * Shows a titled switch that turns vibration alerts for chat messages on and off. The on/off state
 * is kept in shared preferences under "switchMessageStatus", where a missing value counts as on.
 * Each tap reads that stored value, flips it, saves it back, and applies the matching vibrate
 * setting to the chat manager's options.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.base.service.SharedPreferenceService;
import com.fendafen.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

public class ComponetViewServiceSwitchButton extends ComponetViewService {
	private TextView title = null;
	private Button switchButton;
	private SharedPreferenceService sharedPreferenceService;
    private EMChatOptions chatOptions;
	@Override
	public View getView() {
		View view = mInflater.inflate(R.layout.view_switch_button, null);
		chatOptions = EMChatManager.getInstance().getChatOptions();
		title = (TextView) view.findViewById(R.id.title);
		switchButton = (Button) view.findViewById(R.id.switchButton);
	
		// subject must be set before getView is called, because its title is read here with no
		// null check.
		title.setText(subject.title);
		
		sharedPreferenceService = new SharedPreferenceService(activity); 
		// The button's background shows the stored state. A key that has never been saved reads as
		// true, which shows the switch as open.
		if (sharedPreferenceService.getValue("switchMessageStatus",true)) {
			switchButton.setBackgroundResource(R.drawable.switch_open);
		} else {
			switchButton.setBackgroundResource(R.drawable.switch_off);
		}
		
		switchButton.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				
				// The stored preference, not a field, decides the new state on each tap. The
				// button therefore follows whatever was last saved.
				if (sharedPreferenceService.getValue("switchMessageStatus",true)) {
					switchButton.setBackgroundResource(R.drawable.switch_off);
					sharedPreferenceService.putValue("switchMessageStatus", false);	
					// Changing the options object alone is not enough here. The options are set
					// back on the chat manager so the change takes effect.
					chatOptions.setNoticedByVibrate(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
				} else {
					switchButton.setBackgroundResource(R.drawable.switch_open);
					sharedPreferenceService.putValue("switchMessageStatus", true);
					chatOptions.setNoticedByVibrate(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
				}
			}
		});

		return view;
	}

}
