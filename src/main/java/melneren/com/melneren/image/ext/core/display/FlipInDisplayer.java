package melneren.com.melneren.image.ext.core.display;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Flips the image in about its vertical axis, from mirrored to upright, the given number of
 * times.
 */
public class FlipInDisplayer extends AnimateDisplayer {
    private final int flips;

    public FlipInDisplayer(int flips, int durationMillis, boolean fromNetwork, boolean fromDisk, boolean fromMemory) {
        super(durationMillis, fromNetwork, fromDisk, fromMemory);
        this.flips = flips;
    }

    @Override
    Animation animation() {
        Animation animation = new ScaleAnimation(-1f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Math.max(0, flips - 1));
        return animation;
    }
}
