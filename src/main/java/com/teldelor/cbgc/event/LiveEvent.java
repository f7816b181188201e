/*
 * Event built from an event code, for example COMPLETED, which is -10303.
 */
package com.teldelor.cbgc.event;

/**
 * 直播页面状态刷新事件
 */

public class LiveEvent extends BaseEvent {

    //播放界面关闭事件
    public static final int COMPLETED = -10303;

    public LiveEvent(int event_code) {
        super.event_code = event_code;
    }

}
