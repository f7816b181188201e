/*
 * Event whose data payload is typed as AreaEntity; it adds no members.
 */
package com.teldelor.cbgc.event;

import com.teldelor.cbgc.data.entity.AreaEntity;

public class LocationUpdateEvent extends BaseEvent<AreaEntity> {
}
