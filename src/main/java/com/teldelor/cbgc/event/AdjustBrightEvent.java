/*
 * Event whose data payload is typed as Float and is set through setData.
 */
package com.teldelor.cbgc.event;

public class AdjustBrightEvent extends BaseEvent<Float> {
}
