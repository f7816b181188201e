/*
 * Keeps the user's location in preferences and syncs it with the server. uploadPosition posts
 * city, district and coordinates to "setPosition". Only after a success reply carrying an object
 * does it save the sent values, plus the server's city id and city name, and post a success event.
 * The getters read those keys with fixed defaults.
 */
package com.teldelor.cbgc.util;

import cz.msebera.android.httpclient.Header;

import android.content.Context;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.PositionEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.LocationUploadCompleteEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 位置数据保存
 *
 */
public class LocationPrefs {

    /**
     * 读取地址
     *
     * @return
     */
    public static String getLocationCity(Context context) {
        // Reads the city name from the server that saveLocation stores, and returns "成都市" when
        // none has been saved.
        return PreferenceHelper.getString(context, context.getString(R.string.preference_location), "成都市");

    }

    /**
     * 经纬度
     *
     * @param latitude 纬度数值
     * @param langtitude 经度数值
     */
    public static void saveLatLng(Context context, double latitude, double langtitude) {
        // Values are stored as floats, which keep about seven significant digits, so 104.0657513
        // comes back as about 104.06575.
        PreferenceHelper.putFloat(context, context.getString(R.string.preference_latitude), (float)latitude);
        PreferenceHelper.putFloat(context, context.getString(R.string.preference_longitude), (float)langtitude);

    }

    /**
     * 保存cityId
     *
     * @param id
     */
    public static final void saveCityId(Context context, long id) {
        PreferenceHelper.putLong(context, context.getString(R.string.preference_city_id), id);
    }

    public static final long getCityId(Context context) {
        // -1 marks that no city id has been saved.
        return PreferenceHelper.getLong(context, context.getString(R.string.preference_city_id), -1l);
    }



    /**
     * Sends an empty district and coordinates of 0,0. On success these overwrite the saved
     * district and coordinates.
     */
    public static final void resetPosition(Context context, String myCity) {
        uploadPosition(context, myCity, "", 0, 0);
    }

    /**
     * 保存城市
     *
     * @param city
     */
    public static void saveCity(Context context, String city) {
        // Null becomes the empty string, so the preference is always written with a non-null
        // value.
        city = (city == null) ? "" : city;
        PreferenceHelper.putString(context, context.getString(R.string.preference_city), city);
    }

    public static void saveLocation(Context context, String city) {
        city = (city == null) ? "" : city;
        PreferenceHelper.putString(context, context.getString(R.string.preference_location), city);
    }

    public static void uploadPosition(final Context context, final String city, final String district, final double latitude, final double longitude) {
        try {
            HashMap<String, Object> params = new HashMap();
            params.put("district", district);
            params.put("city", city);
            params.put("latitude", latitude);
            params.put("longitude", longitude);

            HttpUtils.getInstance().postRequest(context, "setPosition", params, new JsonResponseHandler2<PositionEntity>(context) {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String data, HttpResponseEntity error) {
                    // A failure posts a fail event and saves nothing, so the earlier stored
                    // location stays as it was.
                    EventBus.getDefault().post(LocationUploadCompleteEvent.newFailInstance());
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String data, HttpResponseEntity<PositionEntity> result) {
                    super.onSuccess(statusCode, headers, data, result);

                    // A success reply without an object saves nothing and posts no event, so
                    // listeners are not notified.
                    if (result != null && result.getObject() != null) {
                        saveCity(context, city);
                        saveDistrict(context, district);
                        saveLatLng(context, latitude, longitude);
                        saveCityId(context, result.getObject().getCity_id());
                        saveLocation(context, result.getObject().getCity());

                        EventBus.getDefault().post(LocationUploadCompleteEvent.newSuccessInstance());
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 保存当前的区县
     *
     * @param districts
     */
    public static void saveDistrict(Context context, String districts) {
        districts = (districts == null) ? "" : districts;
        PreferenceHelper.putString(context, context.getString(R.string.preference_district), districts);
    }
}
