/*
 * Decides from locally stored user data whether the user counts as logged in, and routes
 * navigation on that basis. nextPage opens the target page when a non-empty token is stored;
 * otherwise it opens the login page and puts the target class in the bundle under "nextPage", so
 * the login page can carry on there.
 */
package com.android.base.businessService;

import android.app.Activity;
import android.os.Bundle;

import com.android.base.service.PageStarterService;

/**
 * 登录状态检查
 */
public class LoginCheckService {

    private static final String NEXT_PAGE = "nextPage";

    private Activity activity;

    public LoginCheckService(Activity activity) {
        this.activity = activity;
    }

    public boolean testIsLogin() {
        SharedUserService sharedUserService = new SharedUserService(activity);
        String token = sharedUserService.getToken();
        if (null == token || "".equals(token)) {
            return false;
        }
        return true;
    }

    /**
     * True when either the stored username or the stored password is not the empty string, not
     * only when both are set.
     */
    public boolean testIsCanLoginByUsernamePassword() {
        SharedUserService sharedUserService = new SharedUserService(activity);
        if (!"".equals(sharedUserService.getUserName()) || !"".equals(sharedUserService.getPassword())) {
            return true;
        }
        return false;
    }

    /**
     * 登录检查，登录后下一页，没有登录，则到登录页面
     */
    public void nextPage(Bundle bundle, Class<? extends Activity> nextPage, Class<? extends Activity> loginPage) {
        PageStarterService pageStarterService = new PageStarterService(activity);
        if (testIsLogin()) {
            pageStarterService.nextPage(nextPage, bundle);
        } else {// 到登录页面
            bundle.putSerializable(NEXT_PAGE, nextPage);
            pageStarterService.nextPage(loginPage, bundle);
        }

    }

}
