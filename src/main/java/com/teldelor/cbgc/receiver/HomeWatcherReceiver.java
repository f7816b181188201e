/*
 * Watches close-system-dialogs broadcasts and reads their reason extra; a homekey reason records
 * the current time in milliseconds under last_home_time via PreferenceHelper, while recentapps,
 * lock and assist are only logged.
 */
package com.teldelor.cbgc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.teldelor.cbgc.util.PreferenceHelper;

public class HomeWatcherReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            // Broadcasts that carry no reason are ignored, and any reason not listed below falls
            // through with no effect.
            if (reason == null) {
                return;
            }
            if (reason.equals("homekey")) {
                //按下HOME键
                PreferenceHelper.putLong(context, "last_home_time", System.currentTimeMillis());
                Log.i("HomeReceiver", "homekey");
            } else if (reason.equals("recentapps")) {
                //长按HOME键可以列出当前运行的程序
                Log.i("HomeReceiver", "long press home key or activity switch");
            } else if (reason.equals("lock")) {
                //锁屏
                Log.i("HomeReceiver", "lock");
            } else if (reason.equals("assist")) {
                Log.i("HomeReceiver", "assist");
            }
        }
    }
}
