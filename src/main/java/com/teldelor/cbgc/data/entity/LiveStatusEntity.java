/*
 * Carries a live stream's status code, URL and id, readable only through getters. The status is an
 * int meant to hold one of the LIVE_STATUS_ constants. Because it defaults to 0, an object that is
 * never filled reports LIVE_STATUS_NORMAL.
 */
package com.teldelor.cbgc.data.entity;

public class LiveStatusEntity {

    // 正常
    public static final int LIVE_STATUS_NORMAL = 0;
    // 直播结束
    public static final int LIVE_STATUS_ENDED = 1;

    // 回放
    public static final int LIVE_STATUS_PLAYBACK = 2;

    // 无网络
    public static final int LIVE_STATUS_NO_NETWORK = -10000;

    /**
     * 定义直播视频的状态
     */
    private int liveStatus;

    /**
     * 视频地址
     */
    private String liveUrl;

    /**
     * 直播ID
     */
    private String liveId;



    public String getLiveId() {
        return liveId;
    }


    /**
     * Returns the raw int. Match it against the constants one by one, because the no-network code
     * of -10000 sits far apart from 0 through 2.
     */
    public int getLiveStatus() {
        return liveStatus;
    }

    public String getLiveUrl() {
        return liveUrl;
    }


}
