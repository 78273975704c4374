/*
 * Logs the user in against a server URL by username and password, by phone number with a
 * verification code, or by phone number alone, and reports the outcome as handler messages. Each
 * public login call builds a User, wraps it in a LoginDataLoader with a LoginMode and starts it;
 * the loader posts the mode's fields to loginUrl and parses the JSON reply. On status "0" with a
 * token, the token and the mode's credentials are saved through SharedUserService and
 * LOGIN_SUCCESS is sent; otherwise the token is cleared and LOGIN_FAIL is sent. The auto-login
 * methods replay saved credentials, and clear wipes them.
 */
package com.android.base.businessService;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.android.base.data.AbstractDataLoader;
import com.android.base.exception.NetworkUnAvailableException;
import com.android.base.service.handler.HandlerService;
import com.google.gson.JsonElement;
import com.java.common.service.Service;
import com.java.common.service.http.Parameters;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LoginService {
    private static final String TAG = LoginService.class.getName();
    public final static int LOGIN_SUCCESS = 1;// 登录成功
    public final static int LOGIN_FAIL = 2;// 登录失败
    public final static int NO_LOGIN_DATA = 3;// 没有登录数据
    public final static int CAN_NOT_LOGIN = 3;// 不能登录

    private String loginUrl;
    private Activity activity;

    private SharedUserService sharedUserService;// 保存用户信息
    private HandlerService handlerService;

    /**
     * Sets both the handler used for result messages and the login URL, which the login methods
     * need.
     */
    public LoginService(Handler handler, Activity activity, String loginUrl) {
        this.activity = activity;
        this.loginUrl = loginUrl;
        handlerService = new HandlerService(handler);
        sharedUserService = new SharedUserService(this.activity);
    }

    /**
     * Leaves handlerService and loginUrl unset, so only clear() is usable on an instance built
     * this way; the login methods send handler messages.
     */
    public LoginService(Activity activity) {
        this.activity = activity;
        sharedUserService = new SharedUserService(this.activity);
    }

    /**
     * Holds the credentials for one attempt; which fields are read depends on the LoginMode.
     */
    public static class User {
        private String username;
        private String password;
        private String cellPhoneNumber;
        private String verificationCode;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getCellPhoneNumber() {
            return cellPhoneNumber;
        }

        public void setCellPhoneNumber(String cellPhoneNumber) {
            this.cellPhoneNumber = cellPhoneNumber;
        }

        public String getVerificationCode() {
            return verificationCode;
        }

        public void setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
        }

    }

    // 登录方式
    public enum LoginMode {
        /**
         * Each constant keeps a numeric value; getStringValue turns it into text, e.g. "2" for
         * autoCellPhoneNumber.
         */
        userPassword(0), cellPhoneNumber(1), autoCellPhoneNumber(2);

        private int value;

        LoginMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String getStringValue() {
            return String.valueOf(value);
        }
    }

    /**
     * Inner, non-static class, so run() can reach loginUrl, handlerService and sharedUserService
     * of the enclosing LoginService.
     */
    public class LoginDataLoader extends AbstractDataLoader {
        private User user;
        private LoginMode loginMode;

        public LoginDataLoader(User user, LoginMode loginMode) {
            this.user = user;
            this.loginMode = loginMode;
        }

        public void run() {

            Map<String, String> para = getParameter();

            // Posts the mode's parameters to the login URL; the Service below receives the raw
            // reply string.
            Parameters parameters = new Parameters(loginUrl, para);

            Service service = new Service() {

                public Object service(Object object) throws Exception {

                    // The reply is read as a JSON string with a "status" field; "0" means success,
                    // and any other value is a failure whose "message" field is forwarded to the
                    // handler.
                    String jsonString = (String) object;
                    ResultService resultService = new ResultService(jsonString);
                    resultService.parse();
                    String status = resultService.getStatus();
                    if ("0".equals(status)) {
                        JsonElement jsonElement = resultService.getJson().get("token");
                        // A success reply without a "token" field still counts as a failure, with
                        // an empty message, and nothing is saved.
                        if (jsonElement == null) {
                            Log.i(TAG, "no token  !!!");
                            handlerService.sendMessage2Handler(LOGIN_FAIL, "");
                            return null;
                        }
                        String token = jsonElement.getAsString();
                        // Token and credentials are both stored before LOGIN_SUCCESS is sent, so a
                        // handler reacting to it already finds them in storage.
                        sharedUserService.setToken(token); // 保存token
                        saveUserInfoByLoginMode();

                        Log.i(TAG, "login success !!!");
                        handlerService.sendMessage2Handler(LOGIN_SUCCESS);
                    } else {
                        // A rejected login clears any earlier token, so a later token check
                        // reports the user as logged out.
                        sharedUserService.setToken(null); // 去除token
                        Log.i(TAG, "login fail !!!");
                        handlerService.sendMessage2Handler(LOGIN_FAIL, resultService.getMessage());
                    }
                    return null;
                }
            };
            try {
                // Returning here skips the fallback failure message below; any exception thrown by
                // load falls through to it instead, so the handler gets LOGIN_FAIL after such an
                // error.
                super.load(parameters, service);
                return;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            handlerService.sendMessage2Handler(LOGIN_FAIL, "网络读写错误，请稍后重试!!");
        }

        /**
         * Builds the request fields for the mode: userPassword sends username and password,
         * cellPhoneNumber sends cellPhoneNumber and verificationCode, and autoCellPhoneNumber
         * sends cellPhoneNumber only; a null user gives an empty map.
         */
        private Map<String, String> getParameter() {

            Map<String, String> para = new HashMap<String, String>();
            if (user != null) {
                switch (loginMode) {
                case userPassword:
                    para.put("username", user.username);
                    para.put("password", user.password);
                    break;
                case cellPhoneNumber:
                    para.put("cellPhoneNumber", user.cellPhoneNumber);
                    para.put("verificationCode", user.verificationCode);
                    break;
                case autoCellPhoneNumber:
                    para.put("cellPhoneNumber", user.cellPhoneNumber);
                    break;
                default:
                    break;
                }
            }

            return para;
        }

        /**
         * Saves what auto-login later replays: username and password for userPassword, and the
         * phone number for both phone modes; the verification code is never stored.
         */
        private void saveUserInfoByLoginMode() {
            switch (loginMode) {
            case userPassword:
                sharedUserService.setUserName(user.username);
                sharedUserService.setPassword(user.password);
                break;
            case cellPhoneNumber:
                sharedUserService.setCellPhoneNumber(user.cellPhoneNumber);
                break;
            case autoCellPhoneNumber:
                sharedUserService.setCellPhoneNumber(user.cellPhoneNumber);
                break;
            default:
                break;
            }
        }

    }

    /**
     * Runs a userPassword attempt; when loader() throws NetworkUnAvailableException, the handler
     * gets LOGIN_FAIL carrying that exception's message instead of a server reply.
     */
    public void login(String username, String password) {

        User user = new User();
        user.username = username;
        user.password = password;

        LoginDataLoader loginDataLoader = new LoginDataLoader(user, LoginMode.userPassword);
        try {
            loginDataLoader.loader();
        } catch (NetworkUnAvailableException e) {
            e.printStackTrace();
            handlerService.sendMessage2Handler(LOGIN_FAIL, e.getMessage());
        }
    }

    /**
     * 登录
     * 
     * @param cellPhoneNumber
     * @param verificationCode
     */
    public void loginByCellPhoneNumber(String cellPhoneNumber, String verificationCode) {

        User user = new User();
        user.cellPhoneNumber = cellPhoneNumber;
        user.verificationCode = verificationCode;

        // Same flow as login(), but the request carries the phone number and the verification
        // code.
        LoginDataLoader loginDataLoader = new LoginDataLoader(user, LoginMode.cellPhoneNumber);
        try {
            loginDataLoader.loader();
        } catch (NetworkUnAvailableException e) {
            e.printStackTrace();
            handlerService.sendMessage2Handler(LOGIN_FAIL, e.getMessage());
        }
    }

    /**
     * 登录
     * 
     * @param cellPhoneNumber
     */
    public void loginByCellPhoneNumber(String cellPhoneNumber) {

        User user = new User();
        user.cellPhoneNumber = cellPhoneNumber;

        // Sends the phone number without a verification code; autoLoginByCellPhoneNumber calls
        // this with the saved number.
        LoginDataLoader loginDataLoader = new LoginDataLoader(user, LoginMode.autoCellPhoneNumber);
        try {
            loginDataLoader.loader();
        } catch (NetworkUnAvailableException e) {
            e.printStackTrace();
            handlerService.sendMessage2Handler(LOGIN_FAIL, e.getMessage());
        }
    }

    /**
     * 自动登录
     */
    public void autoLoginByUserPassword() {
        // An empty or null saved username means there is nothing to replay: the token is cleared
        // and NO_LOGIN_DATA is sent without contacting the server.
        String username = sharedUserService.getUserName();
        if (username == null || "".equals(username)) {
            sharedUserService.setToken(null);// 去除token
            handlerService.sendMessage2Handler(NO_LOGIN_DATA);
        } else {
            String password = sharedUserService.getPassword();
            login(username, password);
        }
    }

    /**
     * 自动登录
     */
    public void autoLoginByCellPhoneNumber() {
        // Mirrors autoLoginByUserPassword, using the saved phone number and the number-only mode.
        String cellPhoneNumber = sharedUserService.getCellPhoneNumber();
        if (cellPhoneNumber == null || "".equals(cellPhoneNumber)) {
            sharedUserService.setToken(null);// 去除token
            handlerService.sendMessage2Handler(NO_LOGIN_DATA);
        } else {
            loginByCellPhoneNumber(cellPhoneNumber);
        }
    }

    public void clear() {
        // Sets the token and every saved credential that the auto-login methods read to null.
        sharedUserService.setToken(null);// 去除token,下次就是必须登录
        sharedUserService.setUserName(null);// 去除username
        sharedUserService.setPassword(null);// 去除password
        sharedUserService.setCellPhoneNumber(null);// 去除cellPhoneNumber
    }

}
