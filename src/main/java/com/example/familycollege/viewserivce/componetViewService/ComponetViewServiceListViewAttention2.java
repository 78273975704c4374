/*
 * Wraps a ComponetViewServiceListView whose rows use the item_list_attention2 layout with default
 * settings.
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

public class ComponetViewServiceListViewAttention2 extends ComponetViewBase{

	public ComponetViewServiceListViewAttention2()
	{
		delegate=new ComponetViewServiceListView(
				R.layout.item_list_attention2);
	}
	
}
