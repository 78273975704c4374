/*
 * Wraps a ComponetViewServiceListView whose rows use the item_list_no_image_have_line layout with
 * default settings.
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

public class ComponetViewServiceListViewNoImageLine extends
		ComponetViewBase {

	public ComponetViewServiceListViewNoImageLine() {
		delegate = new ComponetViewServiceListView(
				R.layout.item_list_no_image_have_line);
	}

}
