/*
 * On each connectivity broadcast, reads the mobile and Wi-Fi network state and posts one
 * NetStatusChangeEvent with a numeric status on the default EventBus.
 */
package com.teldelor.cbgc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.teldelor.cbgc.event.NetStatusChangeEvent;

import de.greenrobot.event.EventBus;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager mgrConnectivity = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo may return null for a network type the device lacks; a null mobile entry
        // is treated as disconnected.
        NetworkInfo mobNetInfo = mgrConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = mgrConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // status posted: 0 = no connection, 1 = mobile, 2 = wifi
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            EventBus.getDefault().post(new NetStatusChangeEvent(0));
        } else {
            // Mobile is checked first, so when both mobile and Wi-Fi are connected the posted
            // status is 1.
            if (mobNetInfo != null && mobNetInfo.isConnected()) {
                EventBus.getDefault().post(new NetStatusChangeEvent(1));
            } else if (wifiNetInfo.isConnected()) {
                EventBus.getDefault().post(new NetStatusChangeEvent(2));
            }
        }
    }
}
