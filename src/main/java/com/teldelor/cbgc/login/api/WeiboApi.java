package com.teldelor.cbgc.login.api;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.util.HttpUtils;

import java.util.HashMap;

/**
 * 网络请求类
 */
public class WeiboApi {

    /**
     * Goes straight to the async client with the application context instead of HttpUtils' request
     * helpers.
     */
    public static void fetchUserInfo(HashMap<String, String> params, JsonResponseHandler2 handler) {
        // weibo.api: a run points the Weibo API host at this machine
        HttpUtils.getInstance().getAsyncClient().get(CGApplication.getInstance(), System.getProperty("weibo.api", "https://api.weibo.com/") + "2/users/show.json", handler);
    }
}
