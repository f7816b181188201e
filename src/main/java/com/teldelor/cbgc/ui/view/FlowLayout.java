/*
 * Lays out children from left to right and wraps to a new row when the next child plus its
 * horizontal margins would exceed the width inside the padding. onMeasure measures each child with
 * the parent's specs, sums the row heights and takes the widest row, using those totals only for
 * dimensions whose mode is not EXACTLY. onLayout repeats the same wrap test on the measured sizes,
 * stores the rows and their heights in shared lists, and then places each row below the previous
 * one. Children must carry MarginLayoutParams, which the generateLayoutParams overrides supply.
 */
package com.teldelor.cbgc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /** 当前行的View对象 */
    private List<View> currentRow;
    /** 保存所有的行 */
    private List<List<View>> rows = new ArrayList<List<View>>();
    /** 保存所有每行行高 */
    private List<Integer> rowHeights = new ArrayList<Integer>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflated children get MarginLayoutParams so their XML margins are read. Both measure and
     * layout cast every child's params to that type.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Params of any other type are converted through generateLayoutParams(LayoutParams) when a
     * child is added, which keeps the casts valid. Margins start at zero in that case.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * 为每个子元素指定位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 清除原有数据
        rows.clear();
        // Rows are rebuilt on every layout pass, so data from earlier passes never mixes with the
        // current children.
        rowHeights.clear();

        int width = getWidth(); // FlowLayout控件宽度
        if (currentRow == null) {
            currentRow = new ArrayList<View>();
        }
        // currentRow is reused across passes. It is cleared here because the previous pass stored
        // it as its last row.
        currentRow.clear();

        int rowWidth = 0; // 判断是否换行
        int rowHeight = 0; // 行高
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            // Example: width 300 with padding 10 on each side leaves 280. A row already at 200
            // plus a child of 80 with margins 5 and 5 gives 290 > 280, so the child starts a new
            // row. A first child wider than the space also takes this branch and first stores an
            // empty row of height 0.
            if ((childWidth + rowWidth + lp.leftMargin + lp.rightMargin) > (width - getPaddingLeft() - getPaddingRight())) { //需要换行
                // 保存每行行高
                rowHeights.add(rowHeight);
                // 保存每行页面控件
                List<View> rowAry = new ArrayList<View>();
                // The row is copied because currentRow is cleared and refilled for the next row.
                rowAry.addAll(currentRow);
                rows.add(rowAry);

                // 换行重置行宽行高并清空行数据
                rowWidth = 0;
                // The new row starts from this child's height plus its vertical margins, and the
                // max below then leaves that value unchanged.
                rowHeight = lp.topMargin + childHeight + lp.bottomMargin;
                currentRow.clear();
            }

            rowWidth += childWidth + lp.leftMargin + lp.rightMargin;
            rowHeight = Math.max(rowHeight, childHeight + lp.topMargin + lp.bottomMargin);
            currentRow.add(child);
        }

        // 保存最后一行的数据
        rowHeights.add(rowHeight);
        // Stored without a copy, because nothing modifies currentRow again until the next pass has
        // cleared rows.
        rows.add(currentRow);
        int left = getPaddingLeft(); // 页面控件左间距
        int top = getPaddingTop();

        int rowSize = rows.size();
        for (int i=0; i<rowSize; i++) {
            currentRow = rows.get(i);
            rowHeight = rowHeights.get(i);
            int size = currentRow.size();
            for (int j=0; j<size; j++) {
                final View child = currentRow.get(j);
                // GONE children are not positioned, and they add nothing to the running left
                // offset.
                if (child.getVisibility() == View.GONE) {//跳过已隐藏的控件
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                // Each child starts at the running left plus its left margin. Left then advances
                // by the width plus both margins. Example: with padding 10, a child of width 50
                // with margins of 4 spans 14 to 64, and the next child's left is 68.
                final int lc = left + lp.leftMargin;
                final int tc = top + lp.topMargin;
                final int rc = lc + child.getMeasuredWidth();
                final int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            left = getPaddingLeft();
            top += rowHeight;
        }
    }

    /**
     * measure的过程 首先测量每个子元素的布局，保存相应数据
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width size and both modes feed the result, while sizeHeight is used only in EXACTLY
        // mode. Example: AT_MOST 500 wide with rows of 200 and 280 reports 280 plus padding, not
        // 500.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();

        int width = 0;
        int height = 0;
        int rowWidth = 0;
        int rowHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // measureChild subtracts padding but not margins, so margins are added separately
            // below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            final int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin; // 子元素宽度
            final int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin; // 子元素高度
            // Uses the same wrap rule as onLayout, but against the spec size. The finished row's
            // width and height are folded in before this child starts the next row.
            if ((rowWidth + childWidth) > (sizeWidth - getPaddingLeft() - getPaddingRight())) { // 换行
                width = Math.max(width, rowWidth); // 保存每行最大宽度
                height += rowHeight; // 累加行高
                rowWidth = childWidth; // 更新行宽
                rowHeight = childHeight; //更新行高
            } else { //未换行
                rowWidth += childWidth;
                rowHeight = Math.max(rowHeight, childHeight);
            }

            /** 保存最后一行的数据 */
            if (i == childCount - 1) {
                // The last row is never closed by a wrap, so it is added after its final child.
                // With no children, width and height stay 0 and only the padding is reported.
                width = Math.max(rowWidth, width);
                height += rowHeight;
            }
        }

        /** modeWidth和modeHeight为EXACTLY时使用给定的值，否则使用计算的值 */
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }
}
