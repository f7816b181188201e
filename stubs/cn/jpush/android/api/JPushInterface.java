// Stand-in for the JPush SDK's JPushInterface (push service, not served by any registry).
// It keeps the push switch as real state, and delivers pushes to the app as the broadcasts the
// manifest's JPushReceiver filters for; the app builds and sounds the notifications itself.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    private static final String PREFS = "jpush_stand_in";
    /** The application that has been sent ACTION_REGISTRATION_ID already. */
    private static Context registeredApp;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /** The stand-in's pushes make no sound of their own, so there is nothing to silence. */
    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
    }

    /** The stand-in shows no notifications of its own, so it needs no builder. */
    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
    }

    /** A stable id for this app: the setting jpush.registrationId, else one derived from the package name. */
    public static String getRegistrationID(Context context) {
        String id = System.getProperty("jpush.registrationId");
        if (id != null) {
            return id;
        }
        return UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString().replace("-", "").substring(0, 19);
    }

    /** The first call of an application registers it, which broadcasts ACTION_REGISTRATION_ID. */
    public static void setAlias(Context context, int sequence, String alias) {
        Context app = context.getApplicationContext();
        if (registeredApp != app) {
            registeredApp = app;
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context));
            send(context, intent);
        }
    }

    /**
     * Delivers a push to the app, as the push service does: a broadcast with the given action
     * (ACTION_MESSAGE_RECEIVED, ACTION_NOTIFICATION_RECEIVED or ACTION_NOTIFICATION_OPENED) and
     * the title, message and extra (JSON) payload. Nothing arrives while push is stopped.
     */
    public static boolean deliver(Context context, String action, String title, String message, String extra) {
        if (isPushStopped(context)) {
            return false;
        }
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extra);
        send(context, intent);
        return true;
    }

    private static void send(Context context, Intent intent) {
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
