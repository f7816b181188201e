/*
 * Shows GIFs or images in a box whose measured dimensions come from an AspectRatio helper set to
 * 1.778.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

public class ImageNormal extends GifImageView
{
    private AspectRatio aspectRatio;

    public ImageNormal(final Context context) {
        super(context);
    }

    public ImageNormal(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageNormal(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Built once on the first measure pass. super.onMeasure never runs, so
        // setMeasuredDimension here is the only source of the view's size.
        if (aspectRatio == null) {
            aspectRatio = new AspectRatio(1.778f);
        }

        aspectRatio.measure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(aspectRatio.getWidth(), aspectRatio.getHeight());
    }
}
