/*
 * Shows dialogs with the hint_error_pop layout by delegating to a PopDialogService built once per
 * instance. popDialog passes its text, both button labels and both button callbacks straight
 * through and returns PopDialogService's AlertDialog.
 */
package com.example.familycollege.service;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.base.service.AbstractService;
import com.android.base.service.PopDialogService;
import com.fendafen.R;
import com.java.common.service.Service;

public class PopDialogErrorService extends AbstractService {
	PopDialogService popDialogService;
	public PopDialogErrorService(Activity activity) {
		super(activity);
		popDialogService = new PopDialogService(activity,R.layout.hint_error_pop);
	}

	public AlertDialog popDialog(String showContent, String sureText,String cancelText, Service sureService, Service cancelService){
		return popDialogService.popDialog(showContent, sureText, cancelText, sureService, cancelService);
	}
}
