/*
 * Event built from two codes: the share result goes into status_code and the second argument goes
 * into event_code. The SHARE_ constants give result values 0 to 3, and the other group supplies
 * values for the second code.
 */
package com.teldelor.cbgc.event;

public class ShareEvent extends BaseEvent {

    public static final int SHARE_SUCCESS = 0x00;
    public static final int SHARE_CANCEL = 0x01;
    public static final int SHARE_REJECTED = 0x02;
    public static final int SHARE_FAIL = 0x03;

    public static final int QQ = 0x00;
    public static final int QQZONE = 0x01;
    public static final int WEIBO = 0x02;
    public static final int WECHAT = 0x03;
    public static final int CIRCLE = 0x03;


    public ShareEvent(int share_code, int share_event_code) {
        super.event_code = share_event_code;
        super.status_code = share_code;
    }
}
