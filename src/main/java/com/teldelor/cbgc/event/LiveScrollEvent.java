/*
 * Event whose inherited event_code holds the scroll type it was built with, such as EVENT_TYPE_UP
 * or EVENT_TYPE_DOWN.
 */
package com.teldelor.cbgc.event;

public class LiveScrollEvent extends BaseEvent {
    public static final int EVENT_TYPE_UP = 1;
    public static final int EVENT_TYPE_DOWN = 2;

    public LiveScrollEvent(int type) {
        event_code = type;
    }
}
