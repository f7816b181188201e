/*
 * A GIF-capable image view whose size comes from an AspectRatio helper. It works like
 * AdOneImageView and differs only in the value given to the helper.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

/**
 * 改变比例大小imageview
 */
public class BigSingleImageView extends GifImageView
{
    private AspectRatio aspectHelper;

    public BigSingleImageView(Context context)
    {
        super(context);
    }

    public BigSingleImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BigSingleImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The helper is created lazily on the first measure pass and kept for later passes.
        if (aspectHelper == null)
        {
            aspectHelper = new AspectRatio(1.777999997138977);
        }

        aspectHelper.measure(widthMeasureSpec, heightMeasureSpec);

        // Width and height are both taken from the helper, replacing the superclass measurement.
        setMeasuredDimension(aspectHelper.getMeasuredWidth(), aspectHelper.getMeasuredHeight());
    }
}
