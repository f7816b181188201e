/*
 * Event whose data payload is an Integer, set through setData.
 */
package com.teldelor.cbgc.event;

public class TextSizeChangeEvent extends BaseEvent<Integer> {
}
