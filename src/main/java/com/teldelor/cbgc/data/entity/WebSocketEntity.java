/*
 * Models one socket message as an event_type string, the news_id it concerns and a generic payload
 * of type T. The constants supply event_type values, grouped by the code's own comments, and each
 * constant's text is exactly its own name, such as DELETE.
 */
package com.teldelor.cbgc.data.entity;

public class WebSocketEntity<T> {
    //提醒消息
    public static final String DELETE = "DELETE";
    public static final String NEW_COMMENT = "NEW_COMMENT";
    public static final String REMOVE = "REMOVE";
    public static final String RESTORE = "RESTORE";
    public static final String UPDATE = "UPDATE";
    //视频消息
    public static final String VIDEO_URL = "VIDEO_URL";
    public static final String VIDEO_ENDED = "VIDEO_ENDED";
    //图文消息
    public static final String APPEND = "APPEND";
    public static final String FINISHED = "FINISHED";
    public static final String ONLINE_COUNT = "ONLINE_COUNT";
    public String event_type;
    public long news_id;
    public T data;
}
