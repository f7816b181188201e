package com.teldelor.cbgc.event;

/**
 * 重选场景
 */

public class ReChooseRoleEvent extends BaseEvent {
}
