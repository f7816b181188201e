package com.teldelor.cbgc.event;

/**
 * 关闭频道管理的view
 */

public class CloseChannelSetViewEvent extends BaseEvent {
}
