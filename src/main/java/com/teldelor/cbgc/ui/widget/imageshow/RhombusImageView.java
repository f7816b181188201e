/*
 * Draws its image with two opposite corners cut off diagonally. The side field picks the
 * orientation: 10 trims the top-right and bottom-left corners, 11 trims the top-left and
 * bottom-right, and any other value leaves the image whole. On KitKat and later, onDraw clips the
 * canvas to the path from clipToShape and then lets ImageView draw. Older versions instead get a
 * new bitmap from createShapedBitmap with the trimmed pixels zeroed. The height field sets how far
 * each cut reaches vertically.
 */
package com.teldelor.cbgc.ui.widget.imageshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.teldelor.cbgc.R;

/**
 * 菱形头像控件，控制菱形方向
 */
public class RhombusImageView extends ImageView {
    /**
     * Orientation code read by both clipToShape and createShapedBitmap; only 10 and 11 change the
     * shape.
     */
    private int side = 10;//默认左上角设置为角
    /**
     * Vertical depth in pixels of each cut corner, read from a dimension resource when the view is
     * constructed.
     */
    private float height = getContext().getResources().getDimension(R.dimen.picker_triagle_height);

    public RhombusImageView(Context context) {
        super(context);
    }

    public RhombusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a closed four-point path that spans the full view minus two corner triangles, then
     * clips the canvas so later drawing lands only inside it; unknown side values return before
     * any clipping.
     */
    private void clipToShape(Canvas canvas, int side) {
        Path p = new Path();
        float x2, y2;
        switch (side) {

            case 10:
                p.moveTo(0, 0);
                p.lineTo(0, getHeight() - height);
                p.lineTo(getWidth(), getHeight());
                x2 = getWidth();
                y2 = height;
                break;
            case 11:
                p.moveTo(0, height);
                p.lineTo(0, getHeight());
                p.lineTo(getWidth(), getHeight() - height);
                x2 = getWidth();
                y2 = 0;
                break;
            default:
                return;
        }
        // Both cases finish on the right edge, so this segment runs up that edge and close() draws
        // the top diagonal back to the start point.
        p.lineTo(x2, y2);
        p.close();
        canvas.clipPath(p);
    }

    /**
     * 还是把View转换成bitmap，对于每列像素实行测量，删除角上不应该显示的部分
     */
    public Bitmap createShapedBitmap() {
        int width2 = getWidth();
        int height2 = getHeight();
        //建立一个新的bitmap用于切图
        Bitmap output = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_4444);
        output.setHasAlpha(true);

        // The drawable must be a BitmapDrawable, or this cast throws.
        Bitmap origin = ((BitmapDrawable) getDrawable()).getBitmap();
        int width = origin.getWidth();
        int height = origin.getHeight();
        // Stretches the bitmap to exactly the view size without keeping its proportions: a 200x100
        // bitmap in a 100x100 view gives factors 0.5 and 1.0.
        float scaleWidth = (float) width2 * 1 / width;
        float scaleHeight = (float) height2 * 1 / height;
        Matrix matrix2 = new Matrix();
        matrix2.postScale(scaleWidth, scaleHeight);
        Bitmap scaled = Bitmap.createBitmap(origin, 0, 0, width, height, matrix2, true);

        int[] pixels = new int[width2 * height2];
        // Pixels are copied with stride width2, so the pixel at row i and column j sits at index i
        // * width2 + j.
        scaled.getPixels(pixels, 0, width2, 0, 0, width2, height2);

        //对切图进行测量，修建出来
        for (int i = 0; i < height2; i++) {
            for (int j = 0; j < width2; j++) {
                // start / height is the x of the cut diagonal on this row: i * width2 / height in
                // the top band, or (i - height2 + height) * width2 / height in the bottom band.
                // With width2 100, height2 200 and height 20, row 5 gives 25 and row 190 gives 50.
                float start = i < this.height ? i * width2 : (i - height2 + this.height) * width2;
                int xOfNoShow = (int) (start / this.height);
                switch (side) {
                    case 10:
                        // Zero is a fully transparent pixel, so cleared pixels vanish from the
                        // output.
                        if (j > xOfNoShow && i < this.height) {
                            pixels[i * width2 + j] = 0;
                            continue;
                        }
                        if (j < xOfNoShow && i > height2 - this.height) {
                            pixels[i * width2 + j] = 0;
                            continue;
                        }

                        break;
                    case 11:
                        // Mirrors the diagonal for the opposite orientation: with width2 100, a
                        // computed 25 becomes 75.
                        xOfNoShow = width2 - xOfNoShow;
                        if (j > xOfNoShow && i > height2 - this.height) {
                            pixels[i * width2 + j] = 0;
                            continue;
                        }
                        if (j < xOfNoShow && i < this.height) {
                            pixels[i * width2 + j] = 0;
                            continue;
                        }
                        break;
                }
            }
        }
        output.setPixels(pixels, 0, width2, 0, 0, width2, height2);
        return output;
    }

    public int getSide() {
        return side;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The pre-KitKat branch never calls super.onDraw, so ImageView's scale type is not applied
        // there, and a new bitmap is built on every draw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            clipToShape(canvas, side);
            super.onDraw(canvas);
        } else {
            canvas.drawBitmap(createShapedBitmap(), 0, 0, null);
        }
    }

    /**
     * Takes effect on the next draw; it does not request one.
     */
    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Also waits for the next draw, since it does not invalidate the view.
     */
    public void setSide(int side) {
        this.side = side;
    }


}
