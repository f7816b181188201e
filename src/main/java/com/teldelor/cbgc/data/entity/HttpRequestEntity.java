package com.teldelor.cbgc.data.entity;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.SignManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * 类Name: HttpRequestEntity.java
 * 类描述: 接口请求参数的封装. Besides the caller's params it sends the common ones: user_id and
 * user_token of the saved login (empty when logged out), sign_time (ms) and sign (SignManager).
 * Strings, numbers and booleans go as text; lists and other objects go as JSON. Files for an
 * upload go as multipart parts named "file".
 *
 */
public class HttpRequestEntity {

    private Map params;

    public HttpRequestEntity(Context context, Map params) {
        this.params = params;
    }

    public RequestParams getParams(File... files) {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                if (value == null) {
                    continue;
                }
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    requestParams.put(String.valueOf(key), String.valueOf(value));
                } else {
                    requestParams.put(String.valueOf(key), HttpResponseEntity.gson.toJson(value));
                }
            }
        }

        String userId = "";
        String token = "";
        if (LoginManager.getSavedLogin().isLoggedIn()) {
            userId = LoginManager.getSavedLogin().getLoginResult().user_id + "";
            token = LoginManager.getSavedLogin().getLoginResult().token;
        }
        String time = System.currentTimeMillis() + "";
        requestParams.put("user_id", userId);
        requestParams.put("user_token", token);
        requestParams.put("sign_time", time);
        requestParams.put("sign", SignManager.getSign(userId, token, time));

        if (files != null && files.length > 0) {
            try {
                requestParams.put("file", files);
            } catch (FileNotFoundException e) {
                LogUtil.logThrowable(e);
            }
        }
        return requestParams;
    }
}
