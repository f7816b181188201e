package melneren.com.melneren.image.ext.core.display;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Grows every image from fromPercent of its size to its full size, about its centre.
 */
public class ScaleInDisplayer extends AnimateDisplayer {
    final float from;

    public ScaleInDisplayer(int durationMillis, int fromPercent) {
        super(durationMillis, true, true, true);
        from = fromPercent / 100f;
    }

    @Override
    Animation animation() {
        return new ScaleAnimation(from, 1f, from, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    }
}
