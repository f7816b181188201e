package com.teldelor.cbgc.ui.widget.arclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out evenly on an upper half circle whose centre is the middle of the bottom
 * edge; the radius leaves room for the largest child. Its height is half its width.
 */
public class ArcLayout extends ViewGroup {

    public ArcLayout(Context context) {
        super(context);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.AT_MOST));
        setMeasuredDimension(width, width / 2);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int maxChild = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        int centerX = (r - l) / 2;
        int centerY = b - t - maxChild / 2;
        int radius = Math.max(0, Math.min(centerX, centerY) - maxChild / 2);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Angles run from 180 to 0 degrees, with the ends kept a half step inside.
            double angle = Math.PI * (1 - (i + 0.5) / count);
            int x = centerX + (int) (radius * Math.cos(angle));
            int y = centerY - (int) (radius * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
        }
    }
}
