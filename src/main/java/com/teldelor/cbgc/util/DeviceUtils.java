package com.teldelor.cbgc.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class DeviceUtils {

    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * 取得手机设备ID
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // "" + null gives the text "null", which is not empty. The check below therefore uses
        // the raw id, so the UUID is used when the id is null or empty.
        String rawDevice = tm.getDeviceId();
        String tmDevice = "" + rawDevice;
        String tmSerial = "" + tm.getSimSerialNumber();

        String androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The androidId hash fills the high word. The device hash, shifted, is ORed with the
        // serial hash, which is sign-extended: a serial hash of -1 sets all 64 bits.
        UUID uuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = uuid.toString();

        //生成deviceId
        if (!TextUtils.isEmpty(rawDevice)) {
            LogUtil.logDebugWithTag("deviceId", tmDevice);
            return tmDevice;
        }else {
            LogUtil.logDebugWithTag("deviceId", deviceId);
            return deviceId;
        }
    }
}
