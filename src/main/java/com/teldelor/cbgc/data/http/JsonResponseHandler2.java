package com.teldelor.cbgc.data.http;

import android.content.Context;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.ParameterizedType;

/**
 * 类Name: JsonResponseHandler2.java
 * 类描述: 接口返回的JSON解析为 HttpResponseEntity, data 解析为T
 *
 */
public class JsonResponseHandler2<T> extends BaseJsonHttpResponseHandler<HttpResponseEntity<T>> {

    protected Context context;

    /**
     * 返回的JSON数据类型
     */
    Class<T> dataClass;

    public JsonResponseHandler2(Context context) {
        this.context = context;
        dataClass = null;
        try {
            // T is the type argument given to JsonResponseHandler2 by the nearest subclass: an
            // anonymous new JsonResponseHandler2<Foo>(ctx){}, or a named subclass such as
            // ChannelListResponseHandler and the anonymous classes made from it. A raw handler, or
            // a T that is itself generic, leaves dataClass null.
            Class<?> c = getClass();
            while (c.getSuperclass() != JsonResponseHandler2.class) {
                c = c.getSuperclass();
            }
            ParameterizedType pt = (ParameterizedType) c.getGenericSuperclass();
            dataClass = (Class<T>) pt.getActualTypeArguments()[0];
        } catch (Exception e) {
            // 无法取得泛型参数时保持为 null
        }
    }

    @Override
    protected HttpResponseEntity<T> parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        HttpResponseEntity<T> realResponseEntity = new HttpResponseEntity<>();
        realResponseEntity.setData(rawJsonData);
        realResponseEntity.parseData(dataClass);
        return realResponseEntity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<T> response) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, HttpResponseEntity<T> errorResponse) {
        LogUtil.logDebug("request failed: " + statusCode + " " + throwable);
    }

    /**
     * 无网络时由 HttpUtils 调用, 请求不会发出
     */
    public void onNoConnect() {
        ToastUtil.showToast(context, "网络不可用，请检查网络设置");
    }
}
