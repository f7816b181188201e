/*
 * Keeps the night-mode flag in preferences and decides the effective mode, where one page index of
 * BaseActivity always counts as night.
 */
package com.teldelor.cbgc.util;

import android.content.Context;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.activity.BaseActivity;

public class ThemeUtils {
    private static void setNightMode(Context context, boolean isNight) {
        PreferenceHelper.putBoolean(context, context
                .getString(R.string.preference_theme_is_night), isNight);
    }

    /**
     * The new value is the opposite of the effective mode, so on a BaseActivity with page index 1
     * the toggle always stores false; refreshAllThemes then re-applies styling.
     */
    public static void toggleNightMode(BaseActivity context) {
        setNightMode(context, !isNightMode(context));
        context.refreshAllThemes();
    }

    public static boolean isNightMode(Context context) {
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            // Page index 1 forces night mode regardless of the stored flag.
            if (activity.getPageIndex() == 1) {
                return true;
            }
        }
        // Other pages and non-BaseActivity contexts use the stored flag, which defaults to day.
        return PreferenceHelper.getBoolean(context, context
                .getString(R.string.preference_theme_is_night), false);
    }
}
