/*
 * Wraps a ComponetViewServiceListView whose rows use the item_list_standard layout with default
 * settings.
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

public class ComponetViewServiceListViewStandard extends ComponetViewBase {

	public ComponetViewServiceListViewStandard() {
		delegate = new ComponetViewServiceListView(
				R.layout.item_list_standard);
	}

}
