/*
 * Adapts the news-list divider to search results. It keeps the parent's offsets but removes the
 * top gap of kind 105 rows after the first. It replaces the parent's drawing with its own pass: a
 * thick full-width bar before kind 106 rows and thin inset dividers elsewhere.
 */
package com.teldelor.cbgc.ui.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.adapter.NewSearchResultAdapter;
import com.teldelor.cbgc.ui.adapter.NewsListRecyclerAdapter;

/**
 * Divider for search result lists
 *
 */
public class SearchResultDividerDecoration extends NewsListDividerDecoration {

    public SearchResultDividerDecoration(Context context) {
        super(context);
    }

    @Override
    public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Parent offsets are applied first; this method then changes only the top of some rows.
        super.getItemOffsets(outRect, view, parent, state);
        try {
            // Any exception, such as an index of -1 for a view with no adapter position, is logged
            // and leaves the parent's offsets in place.
            if (parent.getAdapter() instanceof NewSearchResultAdapter) {
                int viewPosition = parent.getChildAdapterPosition(view);
                NewsListItemEntity entity = ((NewSearchResultAdapter) parent.getAdapter()).getDataList().get(viewPosition);
                // Only the top is cleared; the bottom keeps whatever the parent set.
                if (entity.getKind() == 105) {
                    if (viewPosition != 0) {//Not the first item of the search results
                        outRect.top = 0;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // super.onDraw is not called, so the parent's drawDividers does not paint as well as this
        // loop.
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
                entityNext = ((NewSearchResultAdapter) parent.getAdapter()).getDataList().get(position + 1);
            }
            // Skips the last row, null entries, rows of kind 106 and any pair touching kind 17 or
            // 22.
            if (null == entity || null == entityNext
                    || entity.getKind() == 106
                    || entity.getKind() == 17 || entityNext.getKind() == 17
                    || entity.getKind() == 22 || entityNext.getKind() == 22
            ) {
                continue;
            }


            // a thick full-width divider before items of kind 106
            if (entityNext.getKind() == 106) {
                final int left = child.getLeft();
                final int right = child.getRight();
                final int top = child.getBottom() + dividerTopOffset;
                // The bar is six times the drawable's intrinsic height, e.g. 12 pixels for a
                // 2-pixel drawable, starting dividerTopOffset below the row.
                final int bottom = top + bigDivider.getIntrinsicHeight() * 6;
                bigDivider.setBounds(left, top, right, bottom);
                bigDivider.draw(c);
                continue;
            }

            final int left = child.getLeft() + horizontalPadding;
            final int top = child.getBottom() + dividerTopOffset;
            final int right = child.getRight() - horizontalPadding;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

}
