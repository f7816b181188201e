/*
 * Unity player screen that logs a deprecation warning when it is created and, through returnToApp,
 * hands control back to the app's container screen.
 */
package com.jalnenia.dar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayerNativeActivity extends UnityPlayerActivity {
    public void returnToApp() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pauses the Unity player before the container activity is started by class name,
                // with both steps running on the UI thread.
                UnityPlayerNativeActivity.this.mUnityPlayer.pause();
                Intent intent = new Intent();
                intent.setClassName(UnityPlayerNativeActivity.this, "com.teldelor.cbgc.ui.activity.CG_ContainerActivity");
                UnityPlayerNativeActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.w("Unity", "UnityPlayerNativeActivity has been deprecated, please update your AndroidManifest to use UnityPlayerActivity instead");
        super.onCreate(savedInstanceState);
    }

}
