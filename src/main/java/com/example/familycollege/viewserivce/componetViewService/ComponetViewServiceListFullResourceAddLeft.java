/*
 * Supplies a list component that delegates to ComponetViewServiceListFull, with the
 * title-and-description-add-left row layout and default settings.
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

/**
 * 
 * 后台列表
 *
 */
public   class ComponetViewServiceListFullResourceAddLeft extends ComponetViewBase {

	public ComponetViewServiceListFullResourceAddLeft() {
		delegate = new ComponetViewServiceListFull(R.layout.item_one_tltle_desc_add_left);
	}
}
