/*
 * Plain holder that does not extend BaseEvent, with one public AreaEntity field that is null until
 * assigned.
 */
package com.teldelor.cbgc.event;

import com.teldelor.cbgc.data.entity.AreaEntity;

public class AreaChooseEvent {
    public AreaEntity mAreaEntity;
}
