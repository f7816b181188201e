package com.teldelor.cbgc.event;

/**
 * 换肤通知
 */

public class ThemeChangeEvent extends BaseEvent{
}
