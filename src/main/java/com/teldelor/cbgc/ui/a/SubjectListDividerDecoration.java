/*
 * Adapts the news-list divider to subject lists. With a SubjectListRecyclerAdapter, after the
 * parent sets its offsets, it overrides the spacing of the first row and of kinds 30 and -31. It
 * replaces the parent's drawing with a pass that paints a thick bar above kind 30 rows and thin
 * dividers below other rows.
 */
package com.teldelor.cbgc.ui.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.adapter.NewsListRecyclerAdapter;
import com.teldelor.cbgc.ui.adapter.SubjectListRecyclerAdapter;

/**
 * Subject list separator
 *
 */
public class SubjectListDividerDecoration extends NewsListDividerDecoration {

    public SubjectListDividerDecoration(Context context) {
        super(context);
    }

    @Override
    public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Any exception, including a null entity at position 0, is logged and leaves the offsets
        // as already set.
        try {
            if (parent.getAdapter() instanceof SubjectListRecyclerAdapter) {
                int viewPosition = parent.getChildAdapterPosition(view);
                NewsListItemEntity entity = ((SubjectListRecyclerAdapter) parent.getAdapter()).getDataList().get(viewPosition);
                // The first row never gets a top gap; its bottom is dividerBottomOffset unless its
                // kind is 101 or 102.
                if (viewPosition == 0) {//If it is the first one

                    //No spacing at all for a first item of kind 101 or 102
                    if (entity.getKind() == 101 || entity.getKind() == 102) {
                        outRect.top = 0;
                        outRect.bottom = 0;
                        return;
                    }

                    outRect.top = 0;
                    outRect.bottom = dividerBottomOffset;
                    return;
                } else if (entity != null && entity.getKind() == 30) {
                    // 6 and 12 are raw pixels, unlike the resource-based offsets, so they do not
                    // scale with screen density.
                    outRect.top = 6;
                    outRect.bottom = 0;
                    return;
                } else if (entity != null && entity.getKind() == -31) {
                    outRect.top = 0;
                    outRect.bottom = 12;
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // As in the search variant, super.onDraw is skipped so only this pass draws.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0) {
                continue;
            }
            NewsListItemEntity entity = ((NewsListRecyclerAdapter) parent.getAdapter()).getDataList().get(position);
            NewsListItemEntity entityNext = null;
            if ((position + 1) < parent.getAdapter().getItemCount()) {
                entityNext = ((SubjectListRecyclerAdapter) parent.getAdapter()).getDataList().get(position + 1);
            }
            // No divider after the last row or a kind 104 row, none around 17, 22 or -31, and none
            // before a kind 30 row, whose own bar takes that place.
            if (null == entity || null == entityNext
                    || entity.getKind() == 17 || entityNext.getKind() == 17
                    || entity.getKind() == 22 || entityNext.getKind() == 22
                    || entityNext.getKind() == -31 || entity.getKind() == -31
                    || entityNext.getKind() == 30
                    || entity.getKind() == 104
            ) {
                continue;
            }
            int left = child.getLeft() + horizontalPadding;
            int top = child.getBottom() + dividerTopOffset;
            int right = child.getRight() - horizontalPadding;
            int bottom = top + divider.getIntrinsicHeight();

            // Since the skip test runs first, a kind 30 row gets its bar only when a non-null row
            // follows it, and it never gets a divider below itself.
            if (entity.getKind() == 30) {
                // a thick full-width divider above the item
                top = child.getTop();
                left = child.getLeft();
                bottom = top;
                // The bar ends at the row's top and rises six intrinsic heights, e.g. top 400 with
                // height 2 gives 388 to 400.
                top = top - bigDivider.getIntrinsicHeight() * 6;
                right = child.getRight();
                bigDivider.setBounds(left, top, right, bottom);
                bigDivider.draw(c);
            } else if (entity.getKind() == 16 || entityNext.getKind() == 16) {
                divider.setBounds(child.getLeft(), top, child.getRight(), bottom);
                divider.draw(c);
            } else {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

}
