/*
 * An ImageView that takes its measured width and height from an AspectRatio helper built with 0.9,
 * not from its drawable.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FixedRatioImageViewForNewsBox extends ImageView
{
    private AspectRatio aspectRatio;

    public FixedRatioImageViewForNewsBox(final Context context) {
        super(context);
    }

    public FixedRatioImageViewForNewsBox(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRatioImageViewForNewsBox(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Built lazily on the first measure pass and reused. The parent's specs go straight to it,
        // and super.onMeasure is never called.
        if (aspectRatio == null) {
            aspectRatio = new AspectRatio(0.9f);
        }

        aspectRatio.measure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(aspectRatio.getWidth(), aspectRatio.getHeight());
    }
}
