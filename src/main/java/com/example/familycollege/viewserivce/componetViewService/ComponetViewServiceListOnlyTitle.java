/*
 * Supplies a list component that delegates to ComponetViewServiceListFull, with the title-only
 * row, the view_listview list layout and image mode 0.
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

/**
 * 
 * 后台列表
 *
 */
public   class ComponetViewServiceListOnlyTitle extends ComponetViewBase {


	public ComponetViewServiceListOnlyTitle() {
		
		delegate = new ComponetViewServiceListFull(R.layout.item_list_only_title,R.layout.view_listview,0);
	}
}
