package com.teldelor.cbgc.event;

/**
 * 通知刷新个人信息页面
 */

public class UserRefreshEvent extends BaseEvent{
}
