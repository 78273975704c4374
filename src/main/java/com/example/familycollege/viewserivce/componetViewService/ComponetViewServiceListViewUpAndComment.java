/*
 * Wraps a ComponetViewServiceListView whose rows use the item_list_up_and_comment layout with
 * default settings.
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

public class ComponetViewServiceListViewUpAndComment extends ComponetViewBase{

	public ComponetViewServiceListViewUpAndComment()
	{
		delegate=new ComponetViewServiceListView(
				R.layout.item_list_up_and_comment);
	}
	
}
