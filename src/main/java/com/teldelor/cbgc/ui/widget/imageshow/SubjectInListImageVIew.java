/*
 * A GIF-capable image view that hands measurement to an AspectRatio helper created with 2.84 and
 * applies the width and height that the helper reports.
 */
package com.teldelor.cbgc.ui.widget.imageshow;

import android.content.Context;
import android.util.AttributeSet;

import com.teldelor.cbgc.ui.widget2.AspectRatio;

import pl.droidsonroids.gif.GifImageView;

/**
 * 长宽比 2.84:1 的图片控件
 */

public class SubjectInListImageVIew extends GifImageView {

    public SubjectInListImageVIew(Context context) {
        super(context);
    }

    public SubjectInListImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubjectInListImageVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private AspectRatio ratioMeasurer;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Created lazily on the first measure pass and reused on every later pass.
        if (ratioMeasurer == null) {
            ratioMeasurer = new AspectRatio(2.84f);
        }
        ratioMeasurer.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(ratioMeasurer.getMeasuredWidth(), ratioMeasurer.getMeasuredHeight());
    }
}
