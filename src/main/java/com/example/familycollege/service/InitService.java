/*
 * Points HandleMessageService's static error-hint and hint layout ids at this app's hint_error_pop
 * and hint_pop layouts.
 */
package com.example.familycollege.service;

import com.android.base.service.handler.HandleMessageService;
import com.fendafen.R;

/**    
 * 初始化项目
 *     
 */
public class InitService {

	public void init() {
		HandleMessageService.error_hint_LayoutId = R.layout.hint_error_pop;
		HandleMessageService.hint_LayoutId = R.layout.hint_pop;
	}
}
