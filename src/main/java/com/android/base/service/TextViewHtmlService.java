/*
 * Renders an HTML string into a TextView, doing nothing for a null view.
 */
package com.android.base.service;

import android.text.Html;
import android.widget.TextView;

public class TextViewHtmlService {
	public void formatAndSet(TextView v, String content) {
		if (v != null)
			v.setText(Html.fromHtml(content));
	}
}
