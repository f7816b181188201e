package com.teldelor.cbgc.event;

/**
 * 空事件，用于通知更新界面
 */

public class EmptyEvent {
}
