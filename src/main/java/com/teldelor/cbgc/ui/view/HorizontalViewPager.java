/*
 * While pagingEnabled is false, the pager neither intercepts touch events nor reports that its
 * children can scroll, so gestures reach the child view instead of turning the page.
 */
package com.teldelor.cbgc.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/*
 * 可由外部关闭翻页的ViewPager，配合HorizontalWebView使用
 */
public class HorizontalViewPager extends ViewPager {

    boolean pagingEnabled = true;

    public HorizontalViewPager(Context context) {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Short-circuits, so while paging is off the base scroll check is never consulted.
        return pagingEnabled && super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // An IllegalArgumentException from the base intercept is printed and treated as not
            // intercepting, so the touch continues to the child.
            return pagingEnabled && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
