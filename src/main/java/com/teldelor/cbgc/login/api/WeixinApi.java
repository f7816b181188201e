package com.teldelor.cbgc.login.api;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.data.http.JsonResponseHandler;
import com.teldelor.cbgc.util.HttpUtils;

import java.util.HashMap;

/**
 * 网络请求类
 */
public class WeixinApi {

    /**
     * 请求微信的token
     */
    public static void requestAccessToken(HashMap<String, String> params, JsonResponseHandler handler) {
        // Unlike LoginApi, this is a GET request to a full OAuth URL rather than a named endpoint.
        // weixin.api: a run points the WeChat API host at this machine
        HttpUtils.getInstance().getRequest(CGApplication.getInstance(), System.getProperty("weixin.api", "https://api.weixin.qq.com/") + "sns/oauth2/access_token", params, handler);
    }
}
