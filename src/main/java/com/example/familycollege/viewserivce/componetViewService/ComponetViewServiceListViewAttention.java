/*
 * Wraps a ComponetViewServiceListView whose rows use the item_more_teacher layout with default
 * settings.
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

public class ComponetViewServiceListViewAttention  extends ComponetViewBase{

	public ComponetViewServiceListViewAttention()
	{
		delegate=new ComponetViewServiceListView(
				R.layout.item_more_teacher);
	}
	
}
