// Stand-in (Robolectric shadow) for gif-drawable's native decoder. gif-drawable decodes with a
// native library (libpl_droidsonroids_gif.so, Android ABIs only) that the JVM cannot load:
// GifImageView's src / setImageResource / setImageURI would die in GifInfoHandle.<clinit> ("Library
// libpl_droidsonroids_gif.so for supported ABIs not found in APK file"). Returning false makes
// GifImageView fall back to plain ImageView behaviour, as it does on a device for a resource that
// is not a GIF. Registered in robolectric.properties (needs instrumentedPackages).
package com.teldelor.cbgc.stubs;

import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }

    @Implementation
    protected static boolean setGifImageUri(ImageView view, Uri uri) {
        return false;
    }
}
