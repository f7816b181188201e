/*
 * A bottom panel that the user drags up and down by changing its top margin inside a FrameLayout
 * parent. On creation it sets its minimum height, the peek height, to three bottom-bar heights.
 * After the first layout pass it places itself so that only the peek height shows above the bottom
 * bar. A GestureDetector turns vertical scrolls into new top margins, clamped between the fully
 * open position and the peek position. getMaxHeight reports the largest measured height seen while
 * dragging.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.teldelor.cbgc.R;

public class DragLayout extends RelativeLayout {

    GestureDetector gestureDetector;
    private int peekHeight;
    private int parentHeight;
    /**
     * Smallest fully-open top margin seen so far; it starts at Integer.MAX_VALUE so the first
     * scroll always replaces it.
     */
    private int minTopMargin = Integer.MAX_VALUE;
    /**
     * initLayout sets it to peekHeight right away, and scrolls only ever raise it.
     */
    private int maxHeight = Integer.MIN_VALUE;
    private Context context;

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLayout();
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public DragLayout(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    private void initLayout() {
        // Example: with a bottom_height of 50 px, the peek height is 150 px.
        peekHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_height) * 3;
        maxHeight = peekHeight;
        setBackgroundColor(getResources().getColor(R.color.drag_bg));
        setMinimumHeight(peekHeight);
        // Once laid out, place the layout so only its peek height shows above the bottom bar
        post(new Runnable() {
            @Override
            public void run() {
                // The cast requires the parent to be a FrameLayout; any other parent throws
                // ClassCastException here.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                View parent = (View) getParent();
                parentHeight = parent.getHeight();
                // Example: a 1920 px parent, a 150 px peek and a 50 px bottom bar give a top
                // margin of 1920 - 150 - 50 = 1720.
                params.topMargin = parentHeight - peekHeight - context.getResources().getDimensionPixelSize(R.dimen.bottom_height);
                setLayoutParams(params);
            }
        });
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }


            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Positive when the finger moved up, measured from the down event e1 rather than
                // from the previous scroll callback.
                float imageY = e1.getY() - e2.getY();
                // Movements of 5 px or less leave the margin unchanged.
                if (Math.abs(imageY) > 5) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                    int topMargin = (int) (layoutParams.topMargin - imageY);
                    // The margin at which the whole measured panel sits above the bottom bar. With
                    // the numbers above and a measured height of 600 px: 1920 - 600 - 50 = 1270.
                    int minTopMargin = parentHeight - getMeasuredHeight() - context.getResources().getDimensionPixelSize(R.dimen.bottom_height);
                    // The peek position, or the open position when that is lower. In the example,
                    // max(1720, 1270) = 1720, so margins stay within 1270..1720.
                    int maxTopMargin = parentHeight - peekHeight - context.getResources().getDimensionPixelSize(R.dimen.bottom_height) > minTopMargin ? parentHeight - peekHeight - context.getResources().getDimensionPixelSize(R.dimen.bottom_height) : minTopMargin;
                    // Keeps the lowest open margin ever computed, so the clamp below uses it even
                    // if the panel later measures shorter.
                    DragLayout.this.minTopMargin = Math.min(minTopMargin, DragLayout.this.minTopMargin);
                    if (topMargin < DragLayout.this.minTopMargin) {
                        topMargin = DragLayout.this.minTopMargin;
                    } else if (topMargin > maxTopMargin) {
                        topMargin = maxTopMargin;
                    }
                    layoutParams.topMargin = topMargin;
                    setLayoutParams(layoutParams);
                    maxHeight = Math.max(maxHeight, getMeasuredHeight());
                }
                return true;
            }

        });
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches go to the gesture detector, and its result decides whether the view consumes
        // them.
        return gestureDetector.onTouchEvent(event);
    }
}
