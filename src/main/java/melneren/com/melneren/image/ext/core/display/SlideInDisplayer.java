/*
 * Slides the view up into place, starting one of its own heights below, for images from any
 * source.
 */
package melneren.com.melneren.image.ext.core.display;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides every image up into place from its own height below.
 */
public class SlideInDisplayer extends AnimateDisplayer {

    public SlideInDisplayer(int durationMillis) {
        super(durationMillis, true, true, true);
    }

    @Override
    Animation animation() {
        // X stays put while Y runs from 1.0 of the view's height to 0, so a 200 px view starts 200
        // px lower.
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
    }
}
