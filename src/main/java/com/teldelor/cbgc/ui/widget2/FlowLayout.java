/*
 * Places children left to right in rows that wrap when the next child would overflow the width,
 * and centres every row except the last. onMeasure measures each child, stores the tallest child
 * plus verticalSpacing as the shared row height and counts wraps to size the view. onLayout steps
 * down by that stored height, so it relies on a prior measure pass. The last row starts at the
 * first row's left offset, unless there is only one row.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.teldelor.cbgc.R;

public class FlowLayout extends ViewGroup
{

    /**
     * Set true in the static block, so the width-mode check in onMeasure never throws.
     */
    private static final boolean assertionsDisabled;
    private              int     horizontalSpacing;
    /**
     * Written by onMeasure and read by onLayout as the vertical step between rows.
     */
    private              int     lineHeight;
    private              int     verticalSpacing;

    public FlowLayout(final Context context) {
        super(context);
        horizontalSpacing = 20;
        verticalSpacing = 20;
    }

    public FlowLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        horizontalSpacing = 20;
        verticalSpacing = 20;
        // Index 0 of the FlowLayout styleable sets horizontalSpacing and index 1 sets
        // verticalSpacing, both in pixels with 20 as the default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        if (array != null) {
            horizontalSpacing = array.getDimensionPixelSize(0, 20);
            verticalSpacing = array.getDimensionPixelSize(1, 20);
            array.recycle();
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        int width = r - l;
        int layoutX = getPaddingLeft();
        int layoutY = getPaddingTop();
        // currentLineHeight holds the index of the first child in the current row, not a height.
        // spacing ends up as the first row's left offset.
        int currentLineHeight = 0;
        int spacing = 0;

        for (int i = 0; i < getChildCount(); i++)
        {
            View childview = getChildAt(i);
            if (childview.getVisibility() != View.GONE)
            {
                int childviewWidth = childview.getMeasuredWidth();
                // Example: width 300, no padding, spacing 20 and three children 100 wide. After
                // two children layoutX is 240, and the third gives 340 > 300, so children 0 and 1
                // are laid out as a centred row and child 2 starts a new one.
                if (layoutX + childviewWidth > width)
                {
                    spacing = computeSpacingForHorizontalCenter(width, layoutX, i, spacing, currentLineHeight, layoutY);
                    currentLineHeight = i;
                    layoutX = getPaddingLeft();
                    layoutY += lineHeight;
                }
                layoutX += childviewWidth + horizontalSpacing;
            }
        }

        // the last line starts at the first line's offset, or is centered when there is only one line
        if (currentLineHeight == 0)
        {
            spacing = (width - (layoutX - horizontalSpacing - getPaddingLeft())) / 2;
        }
        // Places the last row from its first child onward. In the example, child 2 lands at x =
        // 40, in line with child 0.
        for (int j = currentLineHeight; j < getChildCount(); j++)
        {
            View view = getChildAt(j);
            if (view.getVisibility() != View.GONE)
            {
                int wid = view.getMeasuredWidth();
                view.layout(spacing, layoutY, spacing + wid, view.getMeasuredHeight() + layoutY);
                spacing += wid + horizontalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (!assertionsDisabled && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            throw new AssertionError();
        } else {
            // The measured width leaves out padding, and wrapping below is tested against this
            // reduced width.
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
            int count = getChildCount();
            // This local is the x cursor of the current row, starting at the left padding.
            int lineHeight = getPaddingLeft();
            int viewHeight = getPaddingTop();
            int rows = 0;
            // Children get an unbounded height unless this view is AT_MOST, in which case they are
            // limited to the height without padding.
            int childSpecHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
            {
                childSpecHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            }
            this.lineHeight = 0;
            for (int i = 0; i < count; i++)
            {
                View child = getChildAt(i);
                if (child.getVisibility() != View.GONE)
                {
                    child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), childSpecHeight);
                    int childw = child.getMeasuredWidth();
                    this.lineHeight = Math.max(this.lineHeight, child.getMeasuredHeight() + verticalSpacing);
                    // rows counts wraps, one fewer than the number of rows.
                    if (lineHeight + childw > maxWidth)
                    {
                        lineHeight = getPaddingLeft();
                        rows++;
                    }
                    lineHeight += childw + horizontalSpacing;
                }
            }

            viewHeight += rows * this.lineHeight;

            // The last row is added only when the height is unspecified, or when every row fits
            // under an AT_MOST limit; otherwise the spec height minus padding is kept. Example:
            // two wraps, a row height of 60 and top padding 10 give 10 + 120 + 60 = 190, then 195
            // after the next line.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && this.lineHeight + viewHeight < height)
            {
                height = viewHeight + this.lineHeight;
            }
            height += 5;
            setMeasuredDimension(maxWidth, height);
            return;
        }
    }


    /**
     * Lays out children from currentLineHeight up to but not including i on the row at layoutY.
     * The content width is layoutX minus the trailing horizontalSpacing and the left padding, and
     * the offset is half the leftover width: content 220 in width 300 starts at 40. It returns
     * that offset when the row holds child 0, otherwise the spacing passed in.
     */
    private int computeSpacingForHorizontalCenter(final int width, int layoutX, final int i, int spacing, final int currentLineHeight, final int layoutY) {
        int offset = width - (layoutX - horizontalSpacing - getPaddingLeft());
        offset /= 2;
        for (int j = currentLineHeight; j < i; j++)
        {
            if (j == 0)
            {
                spacing = offset;
            }
            View view = getChildAt(j);
            if (view.getVisibility() == View.GONE)
            {
                continue;
            }
            int wid = view.getMeasuredWidth();
            view.layout(offset, layoutY, offset + wid, layoutY + view.getMeasuredHeight());
            offset += wid + horizontalSpacing;
        }
        return spacing;
    }

    static
    {
        assertionsDisabled = true;
    }
}
