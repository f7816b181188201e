/*
 * Each callback maps a player event to a RecordManager action, and for the full-screen events also
 * a place. It then sends the url and news id through one shared record method.
 */
package com.teldelor.cbgc.ui.widget.media.video;

import com.teldelor.cbgc.record.RecordManager;

import java.util.HashMap;

/**
 * 埋点: records what the user does with a video player. objects are the player's setUp values,
 * [1] being the news id.
 */
public class BuriedPointListener {

    /**
     * Start-icon and start-thumbnail clicks are both recorded as VIDEO_PLAY; inline events pass no
     * place.
     */
    public void onClickStartIcon(String url, Object... objects) {
        record(null, RecordManager.Action.VIDEO_PLAY, url, objects);
    }

    public void onClickStartThumb(String url, Object... objects) {
        record(null, RecordManager.Action.VIDEO_PLAY, url, objects);
    }

    public void onClickSurface(String url, Object... objects) {
        record(null, RecordManager.Action.CLICK_EVENT, url, objects);
    }

    public void onClickSurfaceFullscreen(String url, Object... objects) {
        record(RecordManager.Where.VIDEO_FULL, RecordManager.Action.CLICK_EVENT, url, objects);
    }

    public void onEnterFullscreen(String url, Object... objects) {
        record(RecordManager.Where.VIDEO_FULL, RecordManager.Action.VIDEO_FULL, url, objects);
    }

    private static void record(RecordManager.Where where, RecordManager.Action action, String url, Object[] objects) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("url", url);
        // With objects ("Title", 42) the event carries newsId 42; with fewer than two values it
        // carries only the url.
        if (objects != null && objects.length > 1) {
            params.put("newsId", objects[1]);
        }
        RecordManager.recordEventWithParams(where, action, params);
    }
}
