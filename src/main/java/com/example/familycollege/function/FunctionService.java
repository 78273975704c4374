/*
 * Contract for a one-shot action: give it an activity, then call execute.
 */
package com.example.familycollege.function;

import com.fendafen.BaseActivity;

public interface FunctionService {

	public void execute();
	public void setBaseActivity(BaseActivity baseActivity);
}
