/*
 * Event holding two public int codes, type and action. Both are 0 until assigned, and the
 * constants supply values for them.
 */
package com.teldelor.cbgc.event;

public class CoverDailyEvent extends BaseEvent{

    /**行为常量组*/
    public static final int EVENT_TYPE_ACTION = 0;
    public static final int EVENT_TYPE_ACTION_PRE = 0;
    public static final int EVENT_TYPE_ACTION_NEXT = 1;
    public static final int EVENT_TYPE_ACTION_REPICK = 2;

    /**类型常量组*/
    public static final int EVENT_TYPE_DATA = 1;

    /**事件类型*/
    public int type;


    public int action;

}
