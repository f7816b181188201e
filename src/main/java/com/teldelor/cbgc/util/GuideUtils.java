/*
 * Stores and reads one boolean preference, keyed by a string resource, that marks whether the
 * guide has been shown. It reads false until set.
 */
package com.teldelor.cbgc.util;

import android.content.Context;

import com.teldelor.cbgc.R;

public class GuideUtils {
    public static void setGuided(Context context, boolean isGuided) {
        PreferenceHelper.putBoolean(context, context.getString(R.string.preference_guided), Boolean.valueOf(isGuided));
    }

    public static boolean isGuided(Context context) {
        return PreferenceHelper.getBoolean(context, context.getString(R.string.preference_guided), false);
    }
}
