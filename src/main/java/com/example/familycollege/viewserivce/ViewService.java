/*
 * Common contract for objects that build a page view and expose the component that built it.
 */
package com.example.familycollege.viewserivce;

import android.view.View;

import com.example.familycollege.viewserivce.componetViewService.ComponetViewService;

public interface ViewService {

	public View getView();
	
	public ComponetViewService getComponetViewService();

}
