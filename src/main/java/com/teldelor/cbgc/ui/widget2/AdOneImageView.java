/*
 * A GIF-capable image view whose measured size comes from an AspectRatio helper, which is built
 * with the fixed value below. The helper sees the incoming measure specs and supplies both
 * dimensions.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

public class AdOneImageView extends GifImageView
{
    private AspectRatio aspectHelper;

    public AdOneImageView(Context context)
    {
        super(context);
    }

    public AdOneImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AdOneImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The helper is created on the first measure pass and reused for every later pass.
        if (aspectHelper == null)
        {
            aspectHelper = new AspectRatio(3.799999952316284);
        }

        aspectHelper.measure(widthMeasureSpec, heightMeasureSpec);

        // Both sizes come from the helper, so GifImageView's own measurement is replaced.
        setMeasuredDimension(aspectHelper.getMeasuredWidth(), aspectHelper.getMeasuredHeight());
    }
}
