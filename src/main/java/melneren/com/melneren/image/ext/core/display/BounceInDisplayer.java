package melneren.com.melneren.image.ext.core.display;

import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;

/**
 * Grows every image from fromPercent of its size and bounces it at full size.
 */
public class BounceInDisplayer extends ScaleInDisplayer {

    public BounceInDisplayer(int durationMillis, int fromPercent) {
        super(durationMillis, fromPercent);
    }

    @Override
    Animation animation() {
        Animation animation = super.animation();
        animation.setInterpolator(new BounceInterpolator());
        return animation;
    }
}
