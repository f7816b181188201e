/*
 * Reports a location upload result through status_code: newSuccessInstance sets 0 and
 * newFailInstance sets 1. An instance built with new also has status_code 0, so it reads the same
 * as success.
 */
package com.teldelor.cbgc.event;

public class LocationUploadCompleteEvent extends BaseEvent {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAIL = 1;


    public static LocationUploadCompleteEvent newSuccessInstance() {
        LocationUploadCompleteEvent event = new LocationUploadCompleteEvent();
        event.status_code = STATUS_SUCCESS;
        return event;
    }

    public static LocationUploadCompleteEvent newFailInstance() {
        LocationUploadCompleteEvent event = new LocationUploadCompleteEvent();
        event.status_code = STATUS_FAIL;
        return event;
    }

}
