package com.teldelor.cbgc.ui.a;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldelor.cbgc.R;

/**
 * Spacing for a four-column grid
 *
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public GridSpacingDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.bottom = 0;
        outRect.top = (int) context.getResources().getDimension(R.dimen.dp15);// vertical spacing between items
        outRect.left = (int) context.getResources().getDimension(R.dimen.dp14);// horizontal spacing between items
        outRect.right = 0;

        // the first row has no top spacing
        if (parent.getChildLayoutPosition(view) <= 3) {
            outRect.top = 0;
        }

        // the last column also gets spacing on the right
        if (parent.getChildLayoutPosition(view) % 4 == 3) {
            outRect.right = (int) context.getResources().getDimension(R.dimen.dp14);
        }
    }
}
