/*
 * Paints a filled right triangle over the image, along the right edge, in a colour read from a
 * theme attribute. setShapeColor, or setSharp with R.attr.g3, chooses the triangle and colour and
 * triggers a redraw. onDraw rebuilds the path on every draw from the current size.
 */
package com.teldelor.cbgc.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.util.ThemeUtils2;

public class ImageViewCrop extends ImageView {
    public static int CORNER_BOTTOM_LEFT = 1;
    public static int CORNER_TOP_LEFT = 2;
    private int shape = CORNER_BOTTOM_LEFT;
    Paint paint = new Paint();
    Path path = new Path();

    public ImageViewCrop(Context context) {
        super(context);
        initPaint();
    }

    public ImageViewCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ImageViewCrop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setShapeColor(int shape, int colorAttr) {
        this.shape = shape;
        paint.setColor(ThemeUtils2.getThemeData(getContext(), colorAttr));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        float width = getWidth();
        // Filling closes the path implicitly. For a 100x50 view, bottom-left gives corners
        // (100,0), (100,50) and (0,50), covering the lower-right half. Any other shape value gives
        // (100,0), (100,50) and (0,0), covering the upper-right half.
        if (shape == CORNER_BOTTOM_LEFT) {
            path.moveTo(width, 0);
            path.lineTo(width, getHeight());
            path.lineTo(0, getHeight());
        } else {
            path.moveTo(width, 0);
            path.lineTo(width, getHeight());
            path.lineTo(0, 0);
        }
        canvas.drawPath(path, paint);
    }

    public void setSharp(int shape) {
        setShapeColor(shape, R.attr.g3);
    }
}
