/*
 * Measures a GIF-capable image view whose size comes from an AspectRatio helper built with ratio
 * 2.0, replacing the parent's own measurement.
 */
package com.teldelor.cbgc.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.teldelor.cbgc.ui.widget2.AspectRatio;

import pl.droidsonroids.gif.GifImageView;

/**
 * Description: 保持 2：1 的 ImageView
 */

public class ImageTwoOne extends GifImageView {
    private AspectRatio aspectRatio;

    public ImageTwoOne(Context context) {
        super(context);
    }

    public ImageTwoOne(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTwoOne(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper is created on the first measure pass and reused afterwards. Each pass hands
        // it the measure specs, and its width and height become the measured size.
        if (aspectRatio == null) {
            aspectRatio = new AspectRatio(2.0);
        }
        aspectRatio.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(aspectRatio.getWidth(), aspectRatio.getHeight());
    }
}
