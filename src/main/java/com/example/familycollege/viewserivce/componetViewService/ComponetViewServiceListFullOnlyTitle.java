/*
 * Supplies a list component that delegates to ComponetViewServiceListFull, with the title-only row
 * layout and Function set to "changeColor".
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

/**
 * 
 * 后台列表
 *
 */
public   class ComponetViewServiceListFullOnlyTitle extends ComponetViewBase {


	public ComponetViewServiceListFullOnlyTitle() {
		delegate = new ComponetViewServiceListFull(R.layout.item_list_only_title,"changeColor");
	}
}
