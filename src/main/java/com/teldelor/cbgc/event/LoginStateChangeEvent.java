/*
 * Event whose constructor stores a login result code, such as 0 for success or 1 for cancel, in
 * event_code.
 */
package com.teldelor.cbgc.event;

public class LoginStateChangeEvent extends BaseEvent {

    public static final int LOGIN_SUCCESS = 0;//登录成功
    public static final int LOGIN_CANCEL = 1;//取消登录

    public LoginStateChangeEvent(int event_code) {
        super.event_code = event_code;
    }
}
