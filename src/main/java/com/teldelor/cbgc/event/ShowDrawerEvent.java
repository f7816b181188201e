package com.teldelor.cbgc.event;

/**
 *
 * 展开侧边导航栏
 */

public class ShowDrawerEvent extends BaseEvent {
}
