/*
 * Wraps a ComponetViewServiceListView whose rows use the item_question_history layout with default
 * settings.
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

public class ComponetViewServiceListViewDoubleDesc extends ComponetViewBase {

	public ComponetViewServiceListViewDoubleDesc() {
		delegate = new ComponetViewServiceListView(
				R.layout.item_question_history);
	}

}
