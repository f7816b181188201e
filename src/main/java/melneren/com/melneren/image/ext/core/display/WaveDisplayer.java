/*
 * Makes the view pulse in size about its centre as the image appears, for the sources the flags
 * pick.
 */
package melneren.com.melneren.image.ext.core.display;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 波动: the image ripples in, its size swinging twice around full size.
 */
public class WaveDisplayer extends AnimateDisplayer {

    public WaveDisplayer(int durationMillis, boolean fromNetwork, boolean fromDisk, boolean fromMemory) {
        super(durationMillis, fromNetwork, fromDisk, fromMemory);
    }

    @Override
    Animation animation() {
        Animation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The fraction follows sin(4πt) between -1 and 1, so the scale swings between 0.9 and 1.1
        // twice and ends at 1.
        animation.setInterpolator(new CycleInterpolator(2));
        return animation;
    }
}
