/*
 * Wraps a ComponetViewServiceListView whose rows use item_more_desc, with its boolean isOrder flag
 * set to true.
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

public class ComponetViewServiceListViewDescExpanable extends ComponetViewBase{

	public ComponetViewServiceListViewDescExpanable()
	{
		delegate=new ComponetViewServiceListView(
				R.layout.item_more_desc,true);
	}
	
}
