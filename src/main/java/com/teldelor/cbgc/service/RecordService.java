/*
 * A sticky service that, on every start, loads the user's channels through ChannelLoader and
 * registers the device for JPush messages with the server. uploadDeviceInfo sets the JPush alias
 * to the device id, then posts the JPush registration id with the device name and Android release
 * to setDeviceInfo; both callbacks only log. The service is subscribed to EventBus between
 * onCreate and onDestroy.
 */
package com.teldelor.cbgc.service;

import cz.msebera.android.httpclient.Header;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.CloudPushServiceInitCompletedEvent;
import com.teldelor.cbgc.util.ChannelLoader;
import com.teldelor.cbgc.util.DeviceUtils;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class RecordService extends Service {

    /**
     * 上传设备信息
     */
    private void uploadDeviceInfo() {
                String deviceId = DeviceUtils.getDeviceId(this);
                // The alias is set before the registration id check, so it is requested even when
                // the upload below is skipped.
                JPushInterface.setAlias(this, 0, deviceId);
                String jpushId = JPushInterface.getRegistrationID(this);

                LogUtil.logErrorWithTag("jpush", "  RegistrationID = " + jpushId + "   deciceId = " + deviceId);

                // An empty id means JPush has no registration yet. Nothing is sent, and the next
                // onStartCommand tries again.
                if (TextUtils.isEmpty(jpushId)) {
                    return;
                }

                HashMap params = new HashMap();
                // push_id is sent as an empty string; only jpush_id carries an id.
                params.put("push_id", "");
                params.put("jpush_id", jpushId);
                params.put("phone_style", Build.DEVICE);
                params.put("phone_version", Build.VERSION.RELEASE);
                HttpUtils.getInstance().postRequest(this, "setDeviceInfo", params, new JsonResponseHandler2(this) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorMsg,
                                          HttpResponseEntity errorResponse) {
                        LogUtil.logErrorWithTag("jpush", "upload device info failed");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String successContent,
                                          HttpResponseEntity successResponse) {
                        LogUtil.logErrorWithTag("jpush", "upload device info success");
                    }
                });
    }


    private void initPush(final Context context) {

        ChannelLoader.fetchMyChannels(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2 rejects registering a subscriber that has no public onEvent method, so this empty
     * handler lets the register call in onCreate succeed.
     */
    public void onEvent(CloudPushServiceInitCompletedEvent events) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initPush(this);
        uploadDeviceInfo();
        // START_STICKY asks the system to restart the service after it is killed, which repeats
        // both steps above.
        return START_STICKY;
    }
}
