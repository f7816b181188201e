package com.teldelor.cbgc.event;

/**
 *
 * 关闭侧边导航栏
 */

public class CloseDrawerEvent extends BaseEvent {
}
