package com.teldelor.cbgc.ui.widget2;

import android.view.View;

/**
 * Measures a view of a fixed width-to-height ratio: the width comes from the width spec and the
 * height is width / ratio. Only when the width is unspecified does the height spec lead.
 */
public class AspectRatio {
    private final double ratio;
    private int width;
    private int height;

    public AspectRatio(double ratio) {
        this.ratio = ratio;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            height = heightSize;
            width = (int) Math.round(heightSize * ratio);
        } else {
            width = widthSize;
            height = (int) Math.round(widthSize / ratio);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMeasuredWidth() {
        return width;
    }

    public int getMeasuredHeight() {
        return height;
    }
}
