/*
 * Event holding a network state in a private event_type. Only the constructor sets it and
 * getEvent_type reads it; the constants give 0 for lost, 1 for mobile and 2 for wifi.
 */
package com.teldelor.cbgc.event;

public class NetStatusChangeEvent extends BaseEvent {

    //断开连接
    public static final int LOST_CONNECTION = 0x00;
    public static final int GET_CONNECTION_MOBILE = 0x01;
    public static final int GET_CONNECTION_WIFI = 0x02;
    private int event_type = 0;

    public NetStatusChangeEvent(int type) {
        this.event_type = type;
    }

    /**
     * getter && setter
     */
    public int getEvent_type() {
        return event_type;
    }
}
