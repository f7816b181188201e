/*
 * Adds dividerTopOffset pixels of space above every row when the adapter is a
 * TopicListRecyclerAdapter, leaves other adapters at zero offsets, and draws nothing.
 */
package com.teldelor.cbgc.ui.a;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.adapter.TopicListRecyclerAdapter;

/**
 * Topic list separator
 *
 */
public class TopicListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read once from dimension resources and truncated to whole pixels; getItemOffsets reads only
     * dividerTopOffset.
     */
    protected final int dividerTopOffset;
    protected final int dividerBottomOffset;
    protected final int horizontalPadding;
    public TopicListDividerDecoration(Context context) {
        dividerTopOffset = (int) context.getResources().getDimension(R.dimen.news_list_divider_vertical_top);
        dividerBottomOffset = (int) context.getResources().getDimension(R.dimen.news_list_divider_vertical_bottom);
        horizontalPadding = (int) context.getResources().getDimension(R.dimen.list_padding_horizontal);
    }

    @Override
    public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getAdapter() instanceof TopicListRecyclerAdapter) {
            // Bottom, left and right stay at the zeroes set by the base class, so rows are
            // separated only by space above each one.
            outRect.top = dividerTopOffset;
        }
    }

}
