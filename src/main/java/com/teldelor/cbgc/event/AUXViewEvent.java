package com.teldelor.cbgc.event;

/**
 * 通知新闻详情页展示 AUX 部分
 */

public class AUXViewEvent extends BaseEvent {
}
