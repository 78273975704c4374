/*
 * Maps a fixed set of request keys to server paths and hands that table, with a server base
 * address, to a DataInterfaceService that builds full request URLs. The table is static and filled
 * once when the class loads, so every instance shares it. The base address comes from the
 * serviceServer system property, with a built-in default when the property is unset. Callers pass
 * one of the public key constants to a getUrl overload, which forwards to the wrapped service; the
 * two-argument form also adds the app id and a token as parameters.
 */
package com.example.familycollege.viewserivce;

import com.android.base.data.DataInterfaceService;

import java.util.HashMap;
import java.util.Map;

public class DataInterfaceServiceProxy {

    // 第一部分

    public static final String loadUserProperty = "loadUserProperty";
    public static final String saveUserProperty = "saveUserProperty";
    public static final String feedback = "feedback";

    // 第二部分
    public static final String autoLogin = "loginByCellPhoneNumber";
    /**
     * The field name and its key string differ; lookups go by the string, which the static block
     * maps to the register-by-phone path.
     */
    public static final String loginByCellPhoneNumberVerificationCode = "registerByCellPhoneNumber";
    public static final String register = "register";
    public static final String resourceByUser = "resourceByUser";
    public static final String loadConfig = "loadConfig";
    public static final String loadResourceBySubject = "loadResourceBySubject";
    public static final String loadProfessionalForAsk = "loadProfessionalForAsk";
    public static final String questionSearch = "questionSearch";
    public static final String loadUpGradeInfo = "loadUpGradeInfo";
    public static final String getVerificationCode = "getVerificationCode";

    private static Map<String, String> urlMap = new HashMap<String, String>();

    static {
        urlMap.put(DataInterfaceServiceProxy.loadUserProperty, "/app/user/loadUserProperty");
        urlMap.put(DataInterfaceServiceProxy.saveUserProperty, "/app/user/saveUserProperty");
        urlMap.put(DataInterfaceServiceProxy.register, "/app/user/register");
        urlMap.put(DataInterfaceServiceProxy.feedback, "/app/user/feedback");
        urlMap.put(DataInterfaceServiceProxy.autoLogin, "/app/login/loginByCellPhoneNumber");
        urlMap.put(DataInterfaceServiceProxy.loginByCellPhoneNumberVerificationCode,
                "/app/register/registerByCellPhoneNumber");
        urlMap.put(DataInterfaceServiceProxy.loadResourceBySubject, "/app/Resource/loadResourceBySubject");
        urlMap.put(DataInterfaceServiceProxy.loadConfig, "/app/config/loadConfig");
        urlMap.put(DataInterfaceServiceProxy.resourceByUser, "/app/user/resourceByUser");
        urlMap.put(DataInterfaceServiceProxy.loadProfessionalForAsk, "/app/professional/loadProfessionalForAsk");
        urlMap.put(DataInterfaceServiceProxy.questionSearch, "/app/question/questionSearch");
        urlMap.put(DataInterfaceServiceProxy.loadUpGradeInfo, "/app/app/loadUpGradeInfo");
        urlMap.put(DataInterfaceServiceProxy.getVerificationCode, "/app/VerificationCode/getVerificationCode");
    }



    DataInterfaceService dataInterfaceService;

    private String base;

    public DataInterfaceServiceProxy() {
        // The property is read on each construction, so changing it affects only proxies built
        // afterwards.
        this.base = System.getProperty("serviceServer", "http://203.0.113.1:8080/ServiceServer");
        dataInterfaceService = new DataInterfaceService(base, urlMap);
    }

    public String getUrl(String urlKey, String token) {

        // A fresh map on each call: appId comes from ConfigService.APP_ID, and token is stored as
        // given, null included.
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", ConfigService.APP_ID);
        params.put("token", token);
        return dataInterfaceService.getUrl(urlKey, params);
    }

    public String getUrl(String urlKey, String token_key, String token) {

        // No appId is added in this form; the caller names the token parameter itself.
        return dataInterfaceService.getUrl(urlKey, token_key, token);
    }

    public String getUrl(String urlKey) {

        // This form passes no parameters at all.
        return dataInterfaceService.getUrl(urlKey);
    }
}
