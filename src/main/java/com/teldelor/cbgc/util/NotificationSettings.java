package com.teldelor.cbgc.util;

import android.content.Context;

import com.teldelor.cbgc.R;

/**
 * The push settings of the settings screen, kept in the preferences: push on or off (on by
 * default) and mute (off by default).
 */
public class NotificationSettings {

    private static NotificationSettings instance;

    public static synchronized NotificationSettings getInstance() {
        if (instance == null) {
            instance = new NotificationSettings();
        }
        return instance;
    }

    public boolean isPushEnabled(Context context) {
        return PreferenceHelper.getBoolean(context, context.getString(R.string.preference_push_enabled), true);
    }

    public void setPushEnabled(Context context, boolean enabled) {
        PreferenceHelper.putBoolean(context, context.getString(R.string.preference_push_enabled), enabled);
    }

    /**
     * Whether pushed news is handled at all: the same as isPushEnabled.
     */
    public boolean isEnabled(Context context) {
        return isPushEnabled(context);
    }

    public boolean isMuted(Context context) {
        return PreferenceHelper.getBoolean(context, context.getString(R.string.preference_push_muted), false);
    }

    public void setMuted(Context context, boolean muted) {
        PreferenceHelper.putBoolean(context, context.getString(R.string.preference_push_muted), muted);
    }

    public boolean isSoundEnabled(Context context) {
        return !isMuted(context);
    }
}
