/*
 * Sends a "bookLive" POST carrying the news id, with isBooked passed as the undo flag, so an
 * already-booked item asks for the booking to be cancelled. A null handler is replaced by a
 * default JsonResponseHandler2.
 */
package com.teldelor.cbgc.util;

import android.content.Context;

import com.teldelor.cbgc.data.http.JsonResponseHandler2;

import java.util.HashMap;

/**
 * 预约直播
 */
public class BookLiveUtils {
    /*预约接口*/
    public static void bookLive(Context context, long newsId, boolean isBooked, JsonResponseHandler2 responseHandler) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", newsId);
        params.put("undo", isBooked);
        if (responseHandler == null) {
            responseHandler = new JsonResponseHandler2(context);
        }
        HttpUtils.getInstance().postRequest(context, "bookLive", params, responseHandler);
    }
}
