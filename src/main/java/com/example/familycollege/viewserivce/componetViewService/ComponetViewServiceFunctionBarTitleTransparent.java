package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

/**
 *  FunctionBar类
 */
public class ComponetViewServiceFunctionBarTitleTransparent extends ComponetViewBase {
    public ComponetViewServiceFunctionBarTitleTransparent() {
        // Transparent title bar that opens its target without login checking.
        delegate = new ComponetViewServiceFunctionBarTitle(R.layout.view_function_bar_check_login_trans, false);
    }
}
