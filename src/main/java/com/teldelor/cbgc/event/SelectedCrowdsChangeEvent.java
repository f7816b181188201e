package com.teldelor.cbgc.event;

/**
 * 选中人群列表变化的通知事件
 */

public class SelectedCrowdsChangeEvent {
}
