/*
 * Adapts the async HTTP library's JSON handler so that each response body becomes a typed
 * HttpResponseEntity. The constructor reads the target class from the generic superclass of the
 * runtime class. parseResponse wraps the body and asks the entity to parse it into that class. The
 * library's untyped success and failure callbacks are cast and forwarded to onSuccessEntity and
 * onFailureEntity, which subclasses override.
 */
package com.teldelor.cbgc.data.http;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;

import java.lang.reflect.ParameterizedType;

/**
 * 类Name: JsonResponseHandler.java
 * 类描述: 针对接口返回的JSON数据进行封装处理
 *
 */
public class JsonResponseHandler<T> extends BaseJsonHttpResponseHandler {

    /**
     * 返回的JSON数据类型
     */
    Class<T> dataClass;

    /**
     * 创建Json数据处理类
     */
    public JsonResponseHandler() {
        dataClass = null;
        try {
            // This only works when an instance is a subclass that fixes T, for example an
            // anonymous subclass. A direct instance, or a type argument that is itself generic,
            // makes a cast fail, and dataClass stays null.
            ParameterizedType pt = ((ParameterizedType) getClass().getGenericSuperclass());
            dataClass = (Class<T>) pt.getActualTypeArguments()[0];
        } catch (Exception e) {
            // 无法取得泛型参数时保持为 null
        }
    }

    /**
     * 初始化返回数据
     */
    @Override
    protected HttpResponseEntity<T> parseResponse(String responseBody,
                                                    boolean async) throws Throwable {
        return parseEntity(responseBody, async);
    }

    protected HttpResponseEntity<T> parseEntity(String responseBody,
                                                  boolean async) throws Throwable {
        HttpResponseEntity<T> realResponseEntity = new HttpResponseEntity<>();
        // The raw body is stored before parsing so the entity has the text to decode; dataClass
        // may still be null at this point.
        realResponseEntity.setData(responseBody);
        realResponseEntity.parseData(dataClass);
        return realResponseEntity;
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onRequestStart() {

    }

    public void onSuccessEntity(int statusCode, Header[] headers,
                                String responseString, HttpResponseEntity<T> response) {

    }

    public void onFailureEntity(int statusCode, Header[] headers,
                                Throwable throwable, String responseString, HttpResponseEntity<T> errorResponse) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, String responseString, Object errorResponse) {
        // Unchecked cast: the object comes from parseResponse, so it is the HttpResponseEntity
        // built there, or null.
        onFailureEntity(statusCode, headers, throwable, responseString,
                (HttpResponseEntity<T>) errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {
        // Unchecked cast of the entity that parseResponse produced, handed on to the typed success
        // hook.
        onSuccessEntity(statusCode, headers, responseString, (HttpResponseEntity<T>) response);
    }
}
