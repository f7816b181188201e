// Stand-in for MDVRLibrary (a panorama / VR video renderer: not rebuilt). It keeps the modes and
// switches that the player sets, and draws nothing.
package com.asha.vrlib;

import android.app.Activity;
import android.content.Context;

public class MDVRLibrary {
    private int interactiveMode = 1;
    private int displayMode = 101;
    private boolean antiDistortionEnabled;
    private boolean resumed;

    public void switchInteractiveMode(Activity activity, int mode) {
        interactiveMode = mode;
    }

    public int getInteractiveMode() {
        return interactiveMode;
    }

    public void switchDisplayMode(Activity activity, int mode) {
        displayMode = mode;
    }

    public void setAntiDistortionEnabled(boolean enabled) {
        antiDistortionEnabled = enabled;
    }

    public void onPause(Context context) {
        resumed = false;
    }

    public void onResume(Context context) {
        resumed = true;
    }
}
