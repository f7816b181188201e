/*
 * Base for displayers that place a bitmap and then animate its view. display() calls show(), then,
 * if the source the image came from matches one of the three flags, asks the subclass for a new
 * Animation, gives it the shared duration and starts it on the view. Subclasses supply animation()
 * and may override show() to change how the image is placed.
 */
package melneren.com.melneren.image.ext.core.display;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the bitmap, then plays an animation on the view when the image came from one of the
 * chosen sources (network, disk cache, memory cache).
 */
abstract class AnimateDisplayer implements BitmapDisplayer {
    /**
     * Package-private so subclasses in this package can read it.
     */
    final int durationMillis;
    private final boolean fromNetwork;
    private final boolean fromDisk;
    private final boolean fromMemory;

    AnimateDisplayer(int durationMillis, boolean fromNetwork, boolean fromDisk, boolean fromMemory) {
        this.durationMillis = durationMillis;
        this.fromNetwork = fromNetwork;
        this.fromDisk = fromDisk;
        this.fromMemory = fromMemory;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The image is placed first, so the animation runs over the new image.
        show(bitmap, imageAware);
        // getWrappedView can return null; then the image is set but nothing animates.
        View view = imageAware.getWrappedView();
        // && binds tighter than ||, so each flag pairs only with its own source.
        if (view != null && (fromNetwork && loadedFrom == LoadedFrom.NETWORK
                || fromDisk && loadedFrom == LoadedFrom.DISC_CACHE
                || fromMemory && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
            // animation() is called on each display, so every view gets its own Animation.
            Animation animation = animation();
            // The duration is set here and overrides any duration the subclass set.
            animation.setDuration(durationMillis);
            view.startAnimation(animation);
        }
    }

    void show(Bitmap bitmap, ImageAware imageAware) {
        imageAware.setImageBitmap(bitmap);
    }

    abstract Animation animation();
}
