/*
 * Stores and reads the reading text size as 1 (small), 2 (medium) or 3 (large) in shared
 * preferences.
 */
package com.teldelor.cbgc.util;

import android.content.Context;

import com.teldelor.cbgc.R;

public class TextSizePrefs {
    public static void setTextSizeSmall(Context context) {
        PreferenceHelper.putInt(context, context
                .getString(R.string.preference_text_size), 1);
    }

    public static void setTextSizeMedium(Context context) {
        PreferenceHelper.putInt(context, context
                .getString(R.string.preference_text_size), 2);
    }

    public static void setTextSizeLarge(Context context) {
        PreferenceHelper.putInt(context, context
                .getString(R.string.preference_text_size), 3);
    }

    /**
     * An unset preference reads as 2, the medium size.
     */
    public static int getTextSize(Context context) {
        return PreferenceHelper.getInt(context, context
                .getString(R.string.preference_text_size), 2);
    }

}
