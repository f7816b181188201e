/*
 * Subclass of the raw BaseEvent type with no members, so getData returns Object.
 */
package com.teldelor.cbgc.event;

public class CloudPushServiceInitCompletedEvent extends BaseEvent {
}
