package com.teldelor.cbgc.event;

/**
 * 切换到第一个标签页
 */

public class SwitchToTab0 {

}
