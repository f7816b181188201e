package com.teldelor.cbgc.event;

/**
 * 点赞事件通知
 */

public class ThumbEvent extends BaseEvent<Object> {
}
