/*
 * Contract for an on/off setting: read its state or apply a new one, given an activity.
 */
package com.example.familycollege.function;

import com.fendafen.BaseActivity;

public interface SwitchFunctionService {

	public void switchFunction(boolean state);
	public boolean getCurrentState();
	public void setBaseActivity(BaseActivity baseActivity);
}
