package com.teldelor.cbgc.data.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * 类Name: HttpResponseEntity.java
 * 类描述: 接口返回数据的封装, 格式为 {"status":0,"message":"...","data":{...}}
 *
 */
public class HttpResponseEntity<T> {

    /**
     * 全局共用的Gson
     */
    public static Gson gson = new Gson();

    /**
     * 0 表示成功
     */
    private int status;

    private String message;

    /**
     * data 解析得到的对象
     */
    private T object;

    /**
     * 接口返回的原始JSON
     */
    private String data;

    /**
     * The envelope as Gson reads it; absent keys keep Gson's defaults.
     */
    private static class Envelope {
        int status;
        String message;
        JsonElement data;
    }

    /**
     * Reads status and message from the raw body given to setData, and turns its "data" member
     * into dataClass. A null dataClass leaves the object null. A body that is not a JSON object
     * throws, so the response handler reports a failure.
     */
    public void parseData(Class<T> dataClass) {
        Envelope envelope = gson.fromJson(new JsonParser().parse(data).getAsJsonObject(), Envelope.class);
        status = envelope.status;
        message = envelope.message;
        if (dataClass != null && envelope.data != null) {
            object = gson.fromJson(envelope.data, dataClass);
        }
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getObject() {
        return object;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
