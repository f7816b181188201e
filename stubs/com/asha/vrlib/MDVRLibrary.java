// Stand-in for MDVRLibrary (a panorama / VR video renderer: not rebuilt). It keeps the interactive
// mode that the player reads back; the other switches, pause and resume draw nothing.
package com.asha.vrlib;

import android.app.Activity;
import android.content.Context;

public class MDVRLibrary {
    private int interactiveMode = 1;

    public void switchInteractiveMode(Activity activity, int mode) {
        interactiveMode = mode;
    }

    public int getInteractiveMode() {
        return interactiveMode;
    }

    public void switchDisplayMode(Activity activity, int mode) {
    }

    public void setAntiDistortionEnabled(boolean enabled) {
    }

    public void onPause(Context context) {
    }

    public void onResume(Context context) {
    }
}
