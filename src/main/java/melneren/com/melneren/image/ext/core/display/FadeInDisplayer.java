/*
 * Fades the view from transparent to opaque for images from any source: network, disk or memory.
 */
package melneren.com.melneren.image.ext.core.display;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades every image in.
 */
public class FadeInDisplayer extends AnimateDisplayer {

    public FadeInDisplayer(int durationMillis) {
        super(durationMillis, true, true, true);
    }

    @Override
    Animation animation() {
        return new AlphaAnimation(0f, 1f);
    }
}
