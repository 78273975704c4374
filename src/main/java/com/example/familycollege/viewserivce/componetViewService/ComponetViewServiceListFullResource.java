/*
 * Supplies a list component that delegates to ComponetViewServiceListFull, with the
 * title-and-description row layout and default settings.
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

/**
 * 
 * 后台列表
 *
 */
public   class ComponetViewServiceListFullResource extends ComponetViewBase {


	public ComponetViewServiceListFullResource() {
		delegate = new ComponetViewServiceListFull(R.layout.item_one_tltle_desc);
	}
}
