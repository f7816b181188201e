/*
 * Lets the image loader target any view by setting the image as its background rather than as its
 * content.
 */
package melneren.com.melneren.image.ext.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Shows an image as the background of any view.
 */
public class ViewAware extends com.nostra13.universalimageloader.core.imageaware.ViewAware {

    public ViewAware(View view) {
        super(view);
    }

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        // As a background, the drawable is stretched to the view's bounds.
        view.setBackgroundDrawable(drawable);
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        // Wrapped with the view's resources so the bitmap's density matches the screen.
        view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
    }
}
