/*
 * A ViewPager whose swiping is off until setCanScroll(true). While it is off, the pager neither
 * intercepts nor handles touches, so they go to its children and parents. Page changes made in
 * code are not affected by this.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CoverViewPager extends ViewPager
{
    /**
     * Starts false, so a new pager cannot be swiped.
     */
    private boolean canScroll = false;

    public CoverViewPager(Context context)
    {
        super(context);
    }


    public CoverViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (!canScroll)
        {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!canScroll)
        {
            // Returning false reports the touch as not handled, so it goes back to the parent
            // views.
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void setCanScroll(boolean canScroll)
    {
        this.canScroll = canScroll;
    }

}
