/*
 * Inflates a plain divider line layout and has no data or behaviour.
 */
package com.example.familycollege.viewserivce.componetViewService;

import android.view.View;

import com.fendafen.R;

public class ComponetViewServiceViewLine extends ComponetViewService{

	@Override
	public View getView() {
		return mInflater.inflate(R.layout.view_line, null);
	}
}
