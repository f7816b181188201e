package com.teldelor.cbgc.event;

/**
 * 进度消息传递
 */

public class ProgressEvent extends BaseEvent<Integer> {

}
