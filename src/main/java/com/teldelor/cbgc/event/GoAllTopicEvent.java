package com.teldelor.cbgc.event;

/**
 * 通知去订阅页面
 */

public class GoAllTopicEvent {
}
