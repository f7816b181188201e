package com.teldelor.cbgc.event;

/**
 *
 * 通知事件
 */

public class NotificationEvent extends BaseEvent<Integer> {
}
