package com.teldelor.cbgc.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversions at the screen's density.
 */
public class DensityUtils {

    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static float dpToPx(float dp) {
        return dp2px(dp);
    }

    /**
     * A dimension that Resources.getDimension already gave in pixels, rounded to whole pixels.
     */
    public static float convertDimension(float px) {
        return Math.round(px);
    }
}
