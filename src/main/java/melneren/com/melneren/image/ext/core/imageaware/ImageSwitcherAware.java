/*
 * Lets the image loader target an ImageSwitcher, so each image goes in through the switcher and
 * plays its in and out animations.
 */
package melneren.com.melneren.image.ext.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageSwitcher;

/**
 * Shows an image in an ImageSwitcher, which switches to it with its animations.
 */
public class ImageSwitcherAware extends com.nostra13.universalimageloader.core.imageaware.ViewAware {

    public ImageSwitcherAware(View view) {
        super(view);
    }

    /**
     * The wrapped view must be an ImageSwitcher; any other view throws ClassCastException here.
     */
    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        ((ImageSwitcher) view).setImageDrawable(drawable);
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        // Bitmaps go the drawable route, wrapped with the view's resources so density scaling
        // matches the screen.
        setImageDrawableInto(new BitmapDrawable(view.getResources(), bitmap), view);
    }
}
