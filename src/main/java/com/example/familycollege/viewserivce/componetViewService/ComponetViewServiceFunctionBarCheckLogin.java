/*
 * Provides the check-login function-bar layout by making a title-bar delegate with the login check
 * turned on.
 */
package com.example.familycollege.viewserivce.componetViewService;

import com.fendafen.R;

/**
 *  FunctionBar类
 */
public class ComponetViewServiceFunctionBarCheckLogin  extends ComponetViewBase  {


    public ComponetViewServiceFunctionBarCheckLogin() {
        delegate = new ComponetViewServiceFunctionBarTitle(R.layout.view_function_bar_check_login, true);
    }


}
