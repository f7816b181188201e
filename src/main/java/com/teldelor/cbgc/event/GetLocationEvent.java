/*
 * Marker class with no members and no BaseEvent parent.
 */
package com.teldelor.cbgc.event;

public class GetLocationEvent {
}
