/*
 * Abstract base for events, holding a status code, a message, an event code and a typed data
 * payload, all public and mutable. The EVENT_ constants give codes 0 through 6. Subclasses shown
 * here also put their own codes into status_code or event_code.
 */
package com.teldelor.cbgc.event;

/**
 * 消息总线标准业务模型
 * 1.确保了消息总线内广播类骨架统一
 *
 */

public abstract class BaseEvent<T> {
/**业务逻辑判定*/
    public static final int EVENT_UNDEFINED = 0x00;
    public static final int EVENT_LOCAL_LOADING = 0x01;
    public static final int EVENT_LOCAL_FINISHED = 0x02;
    public static final int EVENT_SERVER_LOADING = 0x03;
    public static final int EVENT_SERVER_FINISHED = 0x04;
    public static final int EVENT_SERVER_FAILURE = 0x05;
    public static final int EVENT_SERVER_SUCCESS = 0x06;

/**一、基本业务元素*/
    public int status_code;

    public String msg;

    public int event_code;

    /**
     * Public, so it can be read or written directly as well as through getData and setData.
     */
    public T data;


    /** getter && setter */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
