/*
 * Finds which visible RecyclerView child crosses the horizontal or vertical centre line of the
 * list, comparing on-screen coordinates, and maps that child to its adapter position.
 */
package com.teldelor.cbgc.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewCenter {

    //没有View在中间时返回子View数量
    public static int getCenterChildPositionX(RecyclerView recyclerView) {
        // Children are scanned in layout order and the first match wins. When none matches,
        // including an empty list, the child count is returned, so callers must treat that value
        // as not found.
        int viewCount = recyclerView.getChildCount();
        if (viewCount > 0)
            for (int i = 0; i < viewCount; i++) {
                View itemView = recyclerView.getChildAt(i);
                if (isChildAtCenterX(recyclerView, itemView)) {
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a child
                    // whose adapter position is not known.
                    return recyclerView.getChildAdapterPosition(itemView);
                }
            }
        return viewCount;
    }

    public static boolean isChildAtCenterX(RecyclerView recyclerView, View childView) {
        int viewCount = recyclerView.getChildCount();
        int[] recyclerLocation = new int[2];
        int[] itemLocation = new int[2];

        recyclerView.getLocationOnScreen(recyclerLocation);

        // Both views use screen coordinates, so the list's own offset cancels out; e.g. a list at
        // x=0 with width 1080 has its centre at 540.
        int recyclerCenterX = recyclerLocation[0] + recyclerView.getWidth() / 2;

        if (viewCount > 0) {
            childView.getLocationOnScreen(itemLocation);
            // Both edges count as inside, so a child ending exactly at the centre matches. For a
            // child at x=400 with width 200, 400 ≤ 540 ≤ 600 is true; with adjoining children the
            // earlier one wins.
            if (itemLocation[0] <= recyclerCenterX && (itemLocation[0] + childView.getWidth() >= recyclerCenterX)) {
                return true;
            }
        }
        return false;
    }

    //没有View在中间时返回子View数量
    public static int getCenterChildPositionY(RecyclerView recyclerView) {
        int viewCount = recyclerView.getChildCount();
        if (viewCount > 0)
            for (int i = 0; i < viewCount; i++) {
                View itemView = recyclerView.getChildAt(i);
                if (isChildAtCenterY(recyclerView, itemView)) {
                    return recyclerView.getChildAdapterPosition(itemView);
                }
            }
        return viewCount;
    }

    /**
     * Same inclusive test on the y axis, using top positions and heights.
     */
    public static boolean isChildAtCenterY(RecyclerView recyclerView, View childView) {
        int viewCount = recyclerView.getChildCount();
        int[] recyclerLocation = new int[2];
        int[] itemLocation = new int[2];

        recyclerView.getLocationOnScreen(recyclerLocation);

        int recyclerCenterY = recyclerLocation[1] + recyclerView.getHeight() / 2;

        if (viewCount > 0) {
            childView.getLocationOnScreen(itemLocation);
            if (itemLocation[1] <= recyclerCenterY && (itemLocation[1] + childView.getHeight() >= recyclerCenterY)) {
                return true;
            }
        }
        return false;
    }

}
