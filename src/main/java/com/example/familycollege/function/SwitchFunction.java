/*
 * No-op base for toggles: switching does nothing, the state always reads false and the activity is
 * ignored.
 */
package com.example.familycollege.function;

import com.fendafen.BaseActivity;

public class SwitchFunction implements SwitchFunctionService {

	public void switchFunction(boolean state) {
		
	}

	public boolean getCurrentState() {
		return false;
	}
	public void setBaseActivity(BaseActivity baseActivity) {
		
	}
}
