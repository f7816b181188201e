/*
 * Checks and requests runtime permissions. Each check compares one permission against
 * PERMISSION_GRANTED; each request only opens the system dialog, and the answer arrives later in
 * the activity's onRequestPermissionsResult. Callers check first and request when the check fails;
 * because two requests share 7000, the handler tells them apart by the permissions array it
 * receives.
 */
package com.teldelor.cbgc.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限的检查与申请. The results come back to the activity's onRequestPermissionsResult
 * under 7000 (phone, and storage with phone) and 7001 (location).
 *
 */
public class NetworkUtil2 {

    public static boolean checkPhonePermission(Context context) {
        return granted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static void requestPhonePermission(Activity activity) {
        // Also used by requestStoragePermission, so the result handler for 7000 must look at which
        // permissions came back.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_PHONE_STATE}, 7000);
    }

    public static boolean checkLocationPermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void requestLocationPermission(Activity activity) {
        // Fine and coarse location are asked for together, but checkLocationPermission tests only
        // the fine one.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 7001);
    }

    public static boolean checkStoragePermission(Context context) {
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Storage is asked for together with the phone state (the device id), under the phone's code.
     */
    public static void requestStoragePermission(Activity activity) {
        // The array order decides the order of grantResults in the callback: storage first, then
        // phone state.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 7000);
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
