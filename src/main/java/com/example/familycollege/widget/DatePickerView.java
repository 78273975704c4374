package com.example.familycollege.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker dialog in the given theme, opened with myShow.
 */
public class DatePickerView extends DatePickerDialog {

	public DatePickerView(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, theme, listener, year, monthOfYear, dayOfMonth);
	}

	public void myShow() {
		show();
	}
}
