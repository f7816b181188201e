/*
 * An ImageView whose onMeasure passes both measure specs to an AspectRatio helper created with 3
 * and then sets the dimensions that helper reports, in place of ImageView's own measuring.
 */
package com.teldelor.cbgc.ui.widget.imageshow;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.teldelor.cbgc.ui.widget2.AspectRatio;

public class ThreeOneImageView extends ImageView {
    public ThreeOneImageView(Context context) {
        super(context);
    }

    public ThreeOneImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeOneImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calls a View constructor that was added in Lollipop, so this overload can only be used on
     * API 21 and later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ThreeOneImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    private AspectRatio ratioMeasurer;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Built on the first measurement and then kept, so later passes reuse the same instance.
        if (ratioMeasurer == null) {
            ratioMeasurer = new AspectRatio(3d);
        }
        ratioMeasurer.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(ratioMeasurer.getMeasuredWidth(), ratioMeasurer.getMeasuredHeight());

    }
}
