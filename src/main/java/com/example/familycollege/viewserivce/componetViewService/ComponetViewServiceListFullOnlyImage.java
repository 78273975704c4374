/*
 * Supplies a list component that delegates to ComponetViewServiceListFull, with the image-only row
 * layout and image mode 1.
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

/**
 * 
 * 后台列表
 *
 */
public   class ComponetViewServiceListFullOnlyImage extends ComponetViewBase {


	public ComponetViewServiceListFullOnlyImage() {
		delegate = new ComponetViewServiceListFull(R.layout.item_list_only_image,1);
	}
}
