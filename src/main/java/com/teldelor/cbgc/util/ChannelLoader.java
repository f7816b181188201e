/*
 * Sends the "getMyChannels" request, taking the position from the area saved in preferences, and
 * marks which entries of a channel list equal a selected channel. The single-argument overload
 * supplies a new ChannelListResponseHandler.
 */
package com.teldelor.cbgc.util;

import android.content.Context;
import android.text.TextUtils;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.AreaEntity;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.ui.adapter.ChannelListResponseHandler;

import java.util.HashMap;
import java.util.List;

/**
 * 对获取频道列表的http请求做封装
 */
public class ChannelLoader {
    public static void fetchMyChannels(Context context){
        fetchMyChannels(context, new ChannelListResponseHandler(context));
    }

    /**
     * With a null handler nothing is sent.
     */
    public static void fetchMyChannels(Context context, ChannelListResponseHandler responseHandler) {
        if (responseHandler != null) {
            HashMap<String, Object> params = new HashMap<>();
            String locationJson = PreferenceHelper.getString(context,
                    context.getString(R.string.preference_area_channel));
            String location;
            String positionCode;
            // Falls back to a fixed location name and code when the preference is empty or the
            // stored JSON has no location name.
            if (TextUtils.isEmpty(locationJson) || TextUtils.isEmpty(new com.google.gson.Gson().fromJson
                    (locationJson, AreaEntity.class).getLocation_name())) {
                location = "四川省";
                positionCode = "510000";
            } else {
                // The JSON is parsed a second time here; the position code is sent as stored, even
                // if it is absent.
                AreaEntity area = new com.google.gson.Gson().fromJson(locationJson, AreaEntity.class);
                location = area.getLocation_name();
                positionCode = area.getPosition_code();
            }
            params.put("position", location);
            params.put("position_code", positionCode);

            HttpUtils.getInstance().postRequest(context, "getMyChannels", params, responseHandler);
        }
    }

    /**
     * 将列表中与selected相等(ChannelEntity的equals)的频道标记为选中
     */
    public static void markSelected(ChannelEntity selected, List<ChannelEntity> all) {
        // Does nothing for a null selection or an empty list. Every equal entry gets label 1, and
        // labels on the other entries are not cleared.
        if (!ValueUtils.isEmptyList(all) && selected != null) {
            for (ChannelEntity entity : all) {
                if (selected.equals(entity)){
                    entity.setLabel(1);
                }
            }
        }
    }
}
