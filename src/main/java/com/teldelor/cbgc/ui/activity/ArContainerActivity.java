/*
 * Container screen that needs a non-empty bundle_uid extra and camera permission, and finishes
 * when either is missing. initViews starts the permission check. On Android M and later it asks at
 * runtime with request code 7004, and the result callback proceeds only when that code returns
 * with the first permission granted. A new intent delivered to a running instance also finishes
 * it.
 */
package com.teldelor.cbgc.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

/**
 * Ar 容器
 */

public class ArContainerActivity extends BaseActivity {
    private void checkCameraPermission() {
        boolean permissionGranted = true;
        // Before API 23 the permission is granted at install time, so the flag keeps its true
        // default and the granted path runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //需要申请相机权限
            permissionGranted =
                    checkCallingOrSelfPermission(Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED;
        }
        if (!permissionGranted) {
            ActivityCompat.requestPermissions(this, new String[] {
                            Manifest.permission.CAMERA
                    }, 7004);
        } else {
            onCameraPermissionGranted();
        }
    }

    private void onCameraPermissionGranted() {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The flag is cleared before super.onCreate runs, so any use of themeEnabled there already
        // sees false.
        themeEnabled = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() == null) {
            return;
        }
        String uid = getIntent().getStringExtra("bundle_uid");
        if (TextUtils.isEmpty(uid)) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        checkCameraPermission();
    }

    @Override
    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // A null or empty grant array, as when the request is interrupted, counts as a denial and
        // closes the screen.
        if (requestCode == 7004 && grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onCameraPermissionGranted();
        } else {
            finish();
        }
    }
}
