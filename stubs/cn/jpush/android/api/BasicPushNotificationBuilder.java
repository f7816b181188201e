// Stand-in for the JPush SDK's BasicPushNotificationBuilder: the icon and defaults that
// JPushInterface.setPushNotificationBuilder keeps for the push service's notifications.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
