// Stand-in for the JPush SDK's BasicPushNotificationBuilder: the icon and defaults that the app
// sets for the push service's notifications (the stand-in service shows none of its own).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
