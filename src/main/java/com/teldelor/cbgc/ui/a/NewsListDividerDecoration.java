/*
 * Sizes and draws thin dividers between rows of a news list backed by a NewsListRecyclerAdapter.
 * getItemOffsets reserves space above and below each row according to the row entity's kind.
 * onDraw paints a divider just below each visible row that has a following row. Offsets and
 * drawables are read once in the constructor and shared with the search and subject subclasses,
 * which override one or both callbacks.
 */
package com.teldelor.cbgc.ui.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.adapter.NewsListRecyclerAdapter;

/**
 * The list separator
 *
 */
public class NewsListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Dimension resources turned into whole pixels by the int cast, which drops any fraction;
     * protected so subclasses place their dividers with the same spacing.
     */
    protected int dividerTopOffset;
    protected int dividerBottomOffset;
    protected int horizontalPadding;
    /**
     * This class draws only divider; the subclasses also paint the thick bigDivider.
     */
    final Drawable divider;
    final Drawable bigDivider;

    public NewsListDividerDecoration(Context context) {
        dividerTopOffset = (int) context.getResources().getDimension(R.dimen.news_list_divider_vertical_top);
        dividerBottomOffset = (int) context.getResources().getDimension(R.dimen.news_list_divider_vertical_bottom);
        horizontalPadding = (int) context.getResources().getDimension(R.dimen.list_padding_horizontal);
        divider = context.getResources().getDrawable(R.drawable.divider);
        bigDivider = context.getResources().getDrawable(R.drawable.big_divider);
    }


    /**
     * Draws a divider below each visible item where one is wanted
     */
    private void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // A negative value skips just this child.
            if (position < 0) {
                continue;
            }
            // Assumes the adapter is a NewsListRecyclerAdapter whose data list is indexed by
            // adapter position.
            NewsListItemEntity entity = ((NewsListRecyclerAdapter) parent.getAdapter()).getDataList().get(position);
            // Stays null for the last row, so the last row never gets a divider below it.
            NewsListItemEntity entityNext = null;
            if ((position + 1) < parent.getAdapter().getItemCount()) {
                entityNext = ((NewsListRecyclerAdapter) parent.getAdapter()).getDataList().get(position + 1);
            }
            // No divider next to kinds 17, 32 or 22 on either side, nor below a row of kind -1002.
            if (null == entity || null == entityNext || entity.getKind() == 17 || entityNext.getKind() == 17
                    || entity.getKind() == 32 || entityNext.getKind() == 32
                    || entity.getKind() == 22 || entityNext.getKind() == 22
                    || entity.getKind() == -1002) {
                continue;
            }
            final int left = child.getLeft() + horizontalPadding;
            // The divider starts dividerTopOffset pixels under the row's bottom edge and is as
            // tall as the drawable's intrinsic height.
            final int top = child.getBottom() + dividerTopOffset;
            final int right = child.getRight() - horizontalPadding;
            final int bottom = top + divider.getIntrinsicHeight();
            // Kind 16 on either side spans the row's full width; otherwise horizontalPadding is
            // cut from both ends, e.g. a row from 0 to 1080 with padding 30 gets a divider from 30
            // to 1050.
            if (entity.getKind() == 16 || entityNext.getKind() == 16) {
                divider.setBounds(child.getLeft(), top, child.getRight(), bottom);
            } else {
                divider.setBounds(left, top, right, bottom);
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Other adapters keep the zero offsets the base class sets.
        if (parent.getAdapter() instanceof NewsListRecyclerAdapter) {
            int position = parent.getChildLayoutPosition(view);
            NewsListItemEntity entity = ((NewsListRecyclerAdapter) parent.getAdapter()).getDataList().get(position);
            if (null != entity) {
                // Each branch sets top; branches that return also fix bottom, and the rest fall
                // through to bottom = dividerBottomOffset, so kind 22 gets no top gap but the
                // normal bottom.
                if (entity.getKind() == -9001) {
                    outRect.top = 0;
                    outRect.bottom = 0;
                    return;
                } else if (entity.getKind() == 22) {
                    outRect.top = 0;
                } else if (entity.getKind() == 32) {
                    outRect.top = dividerTopOffset;
                    outRect.bottom = 0;
                    return;
                } else if (entity.getKind() == -1002) {
                    outRect.top = dividerTopOffset;
                    // Checks the next row's item type: only if that row exists and its type is
                    // -9001 does this row keep the normal bottom offset; otherwise, including for
                    // the last row, bottom is 0.
                    position = position + 1;
                    if (position >= parent.getAdapter().getItemCount() || ((NewsListRecyclerAdapter) parent.getAdapter()).getItemType(position) != -9001) {
                        outRect.bottom = 0;
                        return;
                    }
                } else {
                    outRect.top = dividerTopOffset;
                }
            } else {
                outRect.top = dividerTopOffset;
            }
            outRect.bottom = dividerBottomOffset;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawDividers(c, parent, state);
    }

}
