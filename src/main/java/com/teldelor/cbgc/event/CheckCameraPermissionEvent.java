/*
 * Event carrying a uid string passed to its only constructor; the field stays public and writable.
 */
package com.teldelor.cbgc.event;

public class CheckCameraPermissionEvent extends BaseEvent {
    public String uid;

    public CheckCameraPermissionEvent(String uid) {
        this.uid = uid;
    }
}
