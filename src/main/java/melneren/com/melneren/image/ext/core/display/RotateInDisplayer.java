/*
 * Spins the view into place about its centre, ending upright, for the sources the flags pick.
 */
package melneren.com.melneren.image.ext.core.display;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Spins the image in by the given number of turns, about its centre.
 */
public class RotateInDisplayer extends AnimateDisplayer {
    private final int turns;

    public RotateInDisplayer(int turns, int durationMillis, boolean fromNetwork, boolean fromDisk, boolean fromMemory) {
        super(durationMillis, fromNetwork, fromDisk, fromMemory);
        this.turns = turns;
    }

    @Override
    Animation animation() {
        // Example: turns 2 starts at -720 degrees and ends at 0, two clockwise turns; turns 0 does
        // not rotate.
        Animation animation = new RotateAnimation(-360f * turns, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The spin slows down as it comes to rest.
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }
}
