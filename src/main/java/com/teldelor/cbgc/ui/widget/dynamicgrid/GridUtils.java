/*
 * Static helpers for moving one element inside a list and for half the laid-out width or height of
 * a view.
 */
package com.teldelor.cbgc.ui.widget.dynamicgrid;

import android.view.View;

import java.util.List;

public class GridUtils {

    public static void moveItem(List list, int oldPosition, int newPosition) {
        list.add(newPosition, list.remove(oldPosition));
    }

    public static float getHalfWidth(View view) {
        // The halving is integer division before the float conversion, so a width of 7 gives 3.0,
        // not 3.5.
        return Math.abs((view.getRight() - view.getLeft()) / 2);
    }

    public static float getHalfHeight(View view) {
        return Math.abs((view.getBottom() - view.getTop()) / 2);
    }
}
