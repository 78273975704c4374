/*
 * Supplies a list component that delegates to ComponetViewServiceListFull, with the standard row
 * layout and the default list layout and image mode.
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

/**
 * 
 * 后台列表
 *
 */
public   class ComponetViewServiceListFullStandard extends ComponetViewBase {


	public ComponetViewServiceListFullStandard() {
		delegate = new ComponetViewServiceListFull(R.layout.item_list_standard);
	}
}
