/*
 * Grows the view from zero size to full size about its centre, for the sources the flags pick.
 */
package melneren.com.melneren.image.ext.core.display;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Zooms the image in from nothing, about its centre.
 */
public class ZoomInDisplayer extends AnimateDisplayer {

    public ZoomInDisplayer(int durationMillis, boolean fromNetwork, boolean fromDisk, boolean fromMemory) {
        super(durationMillis, fromNetwork, fromDisk, fromMemory);
    }

    @Override
    Animation animation() {
        // Pivots at 0.5 of the view's own size keep its centre fixed while it grows.
        return new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    }
}
