package com.teldelor.cbgc.ui.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * AppBarLayout behavior that makes a fling's direction agree with the most recent nested
 * pre-scroll.
 */
public class FlingBehavior extends AppBarLayout.Behavior {
    private boolean scrollingDown;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed);
        // A dy of 0 counts as not scrolling down.
        scrollingDown = dy > 0;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
        // invert the velocity so that it follows the scroll direction recorded in onNestedPreScroll
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            velocityY = velocityY * -1;
        }
        // For upward flings on a SwipeRefreshLayout, its RecyclerView child is checked instead, so the
        // RecyclerView test below can apply.
        if (target instanceof SwipeRefreshLayout && velocityY < 0) {
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) target;
            for (int i = 0; i < refreshLayout.getChildCount(); i++) {
                if (refreshLayout.getChildAt(i) instanceof RecyclerView) {
                    target = refreshLayout.getChildAt(i);
                    break;
                }
            }
        }
        // when flinging toward the top of a list that is not showing its first item, report the fling as consumed
        if (target instanceof RecyclerView && velocityY < 0) {
            consumed = ((RecyclerView) target).getChildAdapterPosition(((RecyclerView) target).getChildAt(0)) > 0;
        }

        // super receives the possibly inverted velocity and the possibly replaced target.
        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
    }
}
