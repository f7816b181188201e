package com.teldelor.cbgc.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Starting points for the image options of the lists and screens: each call gives a new
 * DisplayImageOptions.Builder that caches in memory and on disk, follows EXIF rotation and decodes
 * to RGB_565. Callers add their placeholders and displayer.
 */
public class ImageOptions {

    public static DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static DisplayImageOptions.Builder newBuilder() {
        return builder();
    }

    public static DisplayImageOptions.Builder defaultBuilder() {
        return builder();
    }

    public static DisplayImageOptions.Builder getInstance() {
        return builder();
    }
}
