/*
 * Places the image as a rounded-corner drawable instead of a plain bitmap, then fades it in for
 * the sources the flags pick.
 */
package melneren.com.melneren.image.ext.core.display;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Rounds the image's corners and fades it in.
 */
public class RoundedCornerDisplayer extends AnimateDisplayer {
    private final int cornerRadius;

    public RoundedCornerDisplayer(int cornerRadius, int durationMillis, boolean fromNetwork, boolean fromDisk, boolean fromMemory) {
        super(durationMillis, fromNetwork, fromDisk, fromMemory);
        this.cornerRadius = cornerRadius;
    }

    @Override
    void show(Bitmap bitmap, ImageAware imageAware) {
        // Overrides the base's plain setImageBitmap; the last argument 0 leaves no margin around
        // the image.
        imageAware.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(bitmap, cornerRadius, 0));
    }

    @Override
    Animation animation() {
        // The view goes from transparent to opaque over the base's duration.
        return new AlphaAnimation(0f, 1f);
    }
}
