/*
 * Wraps a ComponetViewServiceListView whose rows use item_list_only_image, with the adapter image
 * state set to 1.
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

public class ComponetViewServiceListViewOnlyImage extends ComponetViewBase{

	public ComponetViewServiceListViewOnlyImage()
	{
		delegate=new ComponetViewServiceListView(
				R.layout.item_list_only_image,1);
	}
	
}
