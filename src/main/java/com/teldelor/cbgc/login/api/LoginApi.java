/*
 * Exposes the account endpoints as static calls. Each call forwards a caller-built parameter map
 * to the HttpUtils POST helper under a fixed endpoint name, using the application instance as
 * context. Nothing is checked or kept here, so callers build the params and handle success or
 * failure in the handler they pass.
 */
package com.teldelor.cbgc.login.api;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.util.HttpUtils;

import java.util.HashMap;

public class LoginApi {

    public static void login(HashMap<String, Object> params, JsonResponseHandler2 handler) {
        HttpUtils.getInstance().postRequest(CGApplication.getInstance(), "login", params, handler);
    }

    /**
     * AccountLogin.loginWithToken calls this with quick_id, token and type keys.
     */
    public static void quickLogin(HashMap<String, Object> params, JsonResponseHandler2 handler) {
        HttpUtils.getInstance().postRequest(CGApplication.getInstance(), "quickLogin", params, handler);
    }

    public static void regPhone(HashMap<String, Object> params, JsonResponseHandler2 handler) {
        HttpUtils.getInstance().postRequest(CGApplication.getInstance(), "regPhone", params, handler);
    }

    /**
     * Endpoint names differ from method names here and below: forgetPassword posts to forgetPwd,
     * resetPassword to resetPwd, bindMobile to bindingMobile, sendVerifyCode to sendVcode and
     * bindAccount to bindingAccount.
     */
    public static void forgetPassword(HashMap<String, Object> params, JsonResponseHandler2 handler) {
        HttpUtils.getInstance().postRequest(CGApplication.getInstance(), "forgetPwd", params, handler);
    }

    public static void resetPassword(HashMap<String, Object> params, JsonResponseHandler2 handler) {
        HttpUtils.getInstance().postRequest(CGApplication.getInstance(), "resetPwd", params, handler);
    }

    public static void bindMobile(HashMap<String, Object> params, JsonResponseHandler2 handler) {
        HttpUtils.getInstance().postRequest(CGApplication.getInstance(), "bindingMobile", params, handler);
    }

    public static void sendVerifyCode(HashMap<String, Object> params, JsonResponseHandler2 handler) {
        HttpUtils.getInstance().postRequest(CGApplication.getInstance(), "sendVcode", params, handler);
    }

    public static void bindAccount(HashMap<String, Object> params, JsonResponseHandler2 handler) {
        HttpUtils.getInstance().postRequest(CGApplication.getInstance(), "bindingAccount", params, handler);
    }
}
