/*
 * Wraps a ComponetViewServiceListView whose rows use the item_list_no_image layout with default
 * settings.
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

public class ComponetViewServiceListViewNoImage extends ComponetViewBase{

	public ComponetViewServiceListViewNoImage()
	{
		delegate=new ComponetViewServiceListView(
				R.layout.item_list_no_image);
	}
	
}
