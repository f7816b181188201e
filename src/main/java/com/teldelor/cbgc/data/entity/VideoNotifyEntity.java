/*
 * Holds a single public url string, which is null until assigned.
 */
package com.teldelor.cbgc.data.entity;

/**
 *
 * websocket通知视频切换源
 */

public class VideoNotifyEntity {

    public String url;

}
