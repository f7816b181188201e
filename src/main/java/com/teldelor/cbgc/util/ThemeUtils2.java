/*
 * getThemeData resolves a theme attribute, following references, and returns the raw data of the
 * result, which is 0 if nothing resolves. getThemeResourceId returns the resource id the attribute
 * points to, or 0 if there is none.
 */
package com.teldelor.cbgc.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public class ThemeUtils2 {
    public static int getThemeData(Context context, int themeAttr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(themeAttr, value, true);
        return value.data;
    }

    public static int getThemeResourceId(Context context, int themeAttr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{ themeAttr });
        int attributeResourceId = a.getResourceId(0, 0);
        // The TypedArray is recycled only after its value has been read.
        a.recycle();
        return attributeResourceId;
    }
}
