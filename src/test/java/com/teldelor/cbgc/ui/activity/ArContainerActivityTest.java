/*
 * Checks that ArContainerActivity closes in two cases: when started with no bundle_uid extra, and
 * when started with a uid but the camera permission is refused.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.teldelor.cbgc.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ArContainerActivityTest extends AppTest {

    @Test
    public void closesWithoutAUidAndWhenTheCameraIsRefused() {
        assertTrue(Robolectric.buildActivity(ArContainerActivity.class).setup().get().isFinishing());

        // With the camera denied, the activity must ask for it and stay open until the answer
        // arrives.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ArContainerActivity ar = Robolectric.buildActivity(ArContainerActivity.class,
                new Intent().putExtra("bundle_uid", "u1")).setup().get();
        assertFalse(ar.isFinishing());
        assertEquals(Manifest.permission.CAMERA, shadowOf(ar).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered with request code 7004, and on it the activity is expected to
        // finish.
        ar.onRequestPermissionsResult(7004, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ar.isFinishing());
    }
}
