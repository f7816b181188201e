/*
 * An ImageView that measures itself through an AspectRatio helper built with 2 and applies the
 * width and height that helper returns.
 */
package com.teldelor.cbgc.ui.widget.imageshow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.teldelor.cbgc.ui.widget2.AspectRatio;

public class TwoToOneImageVIew extends ImageView {
    public TwoToOneImageVIew(Context context) {
        super(context);
    }

    public TwoToOneImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoToOneImageVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private AspectRatio ratioMeasurer;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Made once on the first measure pass, then reused.
        if (ratioMeasurer == null) {
            ratioMeasurer = new AspectRatio(2d);
        }
        ratioMeasurer.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(ratioMeasurer.getMeasuredWidth(), ratioMeasurer.getMeasuredHeight());
    }
}
